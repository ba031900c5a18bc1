/*
 * Routes an item click in an AdapterView to one of six static FragmentFrequentRecords handlers,
 * chosen by the index fixed at construction. Each handler gets the fragment, the stored list and
 * dialog, and the click's parent, view, position and id unchanged.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
//Callback invoked when an item in an AdapterView has been clicked; the index selects the handler.
public final class RecordItemClickListener implements AdapterView.OnItemClickListener
{
	public final int index;
	public final FragmentFrequentRecords records;
	public final Dialog dialog;
	/**
	 * Raw type, so each handler decides the element type; indexes 1 and 4 cast it to ArrayList, so
	 * for them any other List implementation throws ClassCastException.
	 */
	public final List list;

	public RecordItemClickListener( final FragmentFrequentRecords records, final List list, final Dialog dialog, final int theIndex )
	{
		index = theIndex;
		this.records = records;
		this.list = list;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		switch( index )
		{
			case 0:
				FragmentFrequentRecords.onDaySelected( records, list, dialog, parent, view, position, id );
				break;

			case 1:
				FragmentFrequentRecords.onRepetitionSelected( records, ( ArrayList ) list, dialog, parent, view, position, id );
				break;

			case 2:
				FragmentFrequentRecords.onWeekSelected( records, list, dialog, parent, view, position, id );
				break;

			case 3:
				FragmentFrequentRecords.onAccountSelected( records, list, dialog, parent, view, position, id );
				break;

			case 4:
				FragmentFrequentRecords.onCategorySelected( records, ( ArrayList ) list, dialog, parent, view, position, id );
				break;

			// Index 5 and any negative or larger index reach onFrequentSelected.
			default:
				FragmentFrequentRecords.onFrequentSelected( records, list, dialog, parent, view, position, id );
				break;
		}
	}
}
