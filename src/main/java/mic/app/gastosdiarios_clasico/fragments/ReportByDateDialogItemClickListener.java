/*
 * Sends row clicks in date-report dialogs to FragmentReportByDate, along with the fragment and
 * dialog stored here and the AdapterView callback arguments.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public final class ReportByDateDialogItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    public final FragmentReportByDate date;
    public final Dialog dialog;
    public final int action;

    public ReportByDateDialogItemClickListener(FragmentReportByDate date, Dialog dialog, int action) {
        this.date = date;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Action 0 goes to the main list handler; every other value goes to the year list handler.
        switch (action) {
            case 0 -> FragmentReportByDate.onMainListItemClick(date, dialog, parent, view, position, id);
            default -> FragmentReportByDate.onYearListItemClick(date, dialog, parent, view, position, id);
        }
    }

}
