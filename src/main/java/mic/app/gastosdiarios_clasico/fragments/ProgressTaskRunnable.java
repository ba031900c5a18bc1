/*
 * Wraps one of two static FragmentFrequentRecords steps as a Runnable, so it can be passed
 * wherever a Runnable is expected, together with the fragment and ProgressDialog given at
 * construction.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.ProgressDialog;

//Runs one of the fragment's progress dialog tasks, selected by index.
public final class ProgressTaskRunnable implements Runnable
{
	public final int index;
	public final FragmentFrequentRecords records;
	public final ProgressDialog dialog;

	public ProgressTaskRunnable( final FragmentFrequentRecords records, final ProgressDialog dialog, final int theIndex )
	{
		index = theIndex;
		this.records = records;
		this.dialog = dialog;
	}

	@Override
	public final void run()
	{
		// Index 0 runs the repeat operation; any other index runs the finish step.
		switch( index )
		{
			case 0:
				FragmentFrequentRecords.runRepeatOperation( records, dialog );
				break;

			default:
				FragmentFrequentRecords.onRepeatOperationFinished( records, dialog );
				break;
		}
	}
}
