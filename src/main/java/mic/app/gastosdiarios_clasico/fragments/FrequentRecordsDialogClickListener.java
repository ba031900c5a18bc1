/*
 * Routes dialog button clicks for frequent records to one of two FragmentFrequentRecords static
 * handlers, with the fragment and dialog captured at construction.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;

public final class FrequentRecordsDialogClickListener implements View.OnClickListener {

    public final FragmentFrequentRecords records;
    public final Dialog dialog;
    public final int action;

    public FrequentRecordsDialogClickListener(FragmentFrequentRecords records, Dialog dialog,
                                       int action) {
        this.records = records;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Action 0 goes to the reactivate-confirm handler; every other value goes to the save
        // handler.
        switch (action) {
            case 0 -> FragmentFrequentRecords.onReactivateConfirmClick(records, dialog, view);
            default -> FragmentFrequentRecords.onSaveClick(records, dialog, view);
        }
    }

}
