/*
 * Routes a dialog button click to a static FragmentDevelopment handler, passing on the fragment,
 * the dialog and the clicked view.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;

/*
* Take action with dialog buttons.
* 0-Accept handler.
* Any other index-Cancel handler.
* */
@SuppressWarnings("unused")
public final class DialogButtonListener implements View.OnClickListener
{
	/**
	 * Set only in the constructor, so each instance always calls the same handler.
	 */
	public final int index;
	public final FragmentDevelopment development;
	public final Dialog dialog;

	public DialogButtonListener( final FragmentDevelopment development, final Dialog dialog, final int theIndex )
	{
		index = theIndex;
		this.development = development;
		this.dialog = dialog;
	}

	@Override
	public final void onClick( View v )
	{
		switch( index )
		{
			case 0:
				FragmentDevelopment.onAcceptDialogClick( development, dialog, v );
				break;

			default:
				FragmentDevelopment.onCancelDialogClick( development, dialog, v );
				break;
		}
	}
}
