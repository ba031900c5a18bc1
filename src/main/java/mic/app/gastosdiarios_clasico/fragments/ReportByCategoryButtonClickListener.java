/*
 * Links a drill-down button in the category report to FragmentReportByCategory, passing the
 * fragment and the stored button along with the clicked view.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;
import android.widget.Button;

/**
 * Drill-down button clicks for the category report.
 */
public final class ReportByCategoryButtonClickListener implements View.OnClickListener {

    public final FragmentReportByCategory category;
    public final Button button;
    public final int action;

    public ReportByCategoryButtonClickListener(FragmentReportByCategory category, Button button, int action) {
        this.category = category;
        this.button = button;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Action 0 goes to the show handler and any other value to the remove-last handler; the
        // stored button travels separately from the clicked view, so the two need not be the same
        // widget.
        switch (action) {
            case 0 -> FragmentReportByCategory.onShowDrillDownClick(category, button, view);
            default -> FragmentReportByCategory.onRemoveLastDrillDownClick(category, button, view);
        }
    }

}
