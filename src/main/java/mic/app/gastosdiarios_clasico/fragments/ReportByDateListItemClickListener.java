/*
 * Forwards list-row clicks in the date report to one of two FragmentReportByDate handlers, passing
 * the stored fragment, list, button and dialog plus the AdapterView arguments.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public final class ReportByDateListItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    public final FragmentReportByDate date;
    public final List list;
    public final Button button;
    public final Dialog dialog;
    public final int action;

    public ReportByDateListItemClickListener(FragmentReportByDate date, List list, Button button,
                                      Dialog dialog, int action) {
        this.date = date;
        this.list = list;
        this.button = button;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Action 0 reaches the drill-down handler with the list as a plain List. Any other value
        // reaches the details handler, which casts the list to ArrayList on each click, so that
        // path needs an ArrayList or null.
        switch (action) {
            case 0 -> FragmentReportByDate.onListForDrillDownItemClick(date, list, button, dialog, parent, view, position, id);
            default -> FragmentReportByDate.onListDetailsItemClick(date, (ArrayList) list, button, dialog, parent, view, position, id);
        }
    }

}
