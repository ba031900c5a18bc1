/*
 * Links a drill-down button in the date report to FragmentReportByDate, passing the fragment and
 * the stored button along with the clicked view.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;
import android.widget.Button;

/**
 * Drill-down button clicks for the date report.
 */
public final class ReportByDateButtonClickListener implements View.OnClickListener {

    public final FragmentReportByDate date;
    public final Button button;
    public final int action;

    public ReportByDateButtonClickListener(FragmentReportByDate date, Button button, int action) {
        this.date = date;
        this.button = button;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Action 0 goes to the show handler and anything else to the remove-last handler; the
        // stored button is passed apart from the clicked view, so they may differ.
        switch (action) {
            case 0 -> FragmentReportByDate.onShowDrillDownClick(date, button, view);
            default -> FragmentReportByDate.onRemoveLastDrillDownClick(date, button, view);
        }
    }

}
