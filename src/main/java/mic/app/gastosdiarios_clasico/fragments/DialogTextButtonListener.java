/*
 * Routes a dialog button click to one of two static FragmentDevelopment handlers. It passes on the
 * fragment, the EditText the handlers receive, the dialog and the clicked view.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/*
* Take action with dialog buttons that read a text field.
* 0-First handler.
* Any other index-Second handler.
* */
@SuppressWarnings("unused")
public final class DialogTextButtonListener implements View.OnClickListener
{
	public final int index;
	public final FragmentDevelopment development;
	public final EditText text;
	public final Dialog dialog;

	public DialogTextButtonListener( final FragmentDevelopment development, final EditText text, final Dialog dialog, final int theIndex )
	{
		index = theIndex;
		this.development = development;
		this.text = text;
		this.dialog = dialog;
	}

	@Override
	public final void onClick( View view )
	{
		// Index 0 calls onAddSubcategoryClick; every other index, for example 1 or -1, calls
		// onAddCategoryClick.
		switch( index )
		{
			case 0:
				FragmentDevelopment.onAddSubcategoryClick( development, text, dialog, view );
				break;

			default:
				FragmentDevelopment.onAddCategoryClick( development, text, dialog, view );
				break;
		}
	}
}
