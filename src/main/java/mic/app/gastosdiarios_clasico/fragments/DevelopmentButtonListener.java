package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;

/*
* Take action with main layout buttons.
* The index selects which handler of the fragment runs;
* any index other than 0 and 1 runs the last one.
* */
@SuppressWarnings("unused")
public final class DevelopmentButtonListener implements View.OnClickListener
{
	public final int index;
	public final FragmentDevelopment development;

	/**
	 * The index is not checked; a value outside 0 and 1 is not an error but selects the save
	 * handler.
	 */
	public DevelopmentButtonListener( final FragmentDevelopment development, final int theIndex )
	{
		index = theIndex;
		this.development = development;
	}

	@Override
	public final void onClick( View v )
	{
		// Order of cases matters only for readability; each index reaches exactly one static
		// handler.
		switch( index )
		{
			case 0:
				FragmentDevelopment.onAppearanceClick( development, v );
				break;

			case 1:
				FragmentDevelopment.onFilterClick( development, v );
				break;

			default:
				FragmentDevelopment.onSaveClick( development, v );
				break;
		}
	}
}
