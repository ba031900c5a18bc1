/*
 * Forwards row clicks in category-report dialogs to FragmentReportByCategory, passing the fragment
 * and dialog kept here along with the AdapterView callback arguments.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public final class ReportByCategoryDialogItemClickListener
        implements AdapterView.OnItemClickListener {

    public final FragmentReportByCategory category;
    public final Dialog dialog;
    public final int action;

    public ReportByCategoryDialogItemClickListener(FragmentReportByCategory category, Dialog dialog,
                                            int action) {
        this.category = category;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Action 0 targets the main list handler; every other value targets the year list handler.
        switch (action) {
            case 0 -> FragmentReportByCategory.onMainListItemClick(category, dialog, parent, view, position, id);
            default -> FragmentReportByCategory.onYearListItemClick(category, dialog, parent, view, position, id);
        }
    }

}
