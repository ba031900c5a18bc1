/*
 * Forwards list-row clicks in the category report to four FragmentReportByCategory handlers, each
 * handed the stored fragment, list, button and dialog together with the AdapterView arguments. The
 * action code chooses the handler, and the argument order differs between case 0 and the other
 * three.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public final class ReportByCategoryListItemClickListener
        implements AdapterView.OnItemClickListener {

    public final FragmentReportByCategory category;
    public final List list;
    public final Button button;
    public final Dialog dialog;
    public final int action;

    public ReportByCategoryListItemClickListener(FragmentReportByCategory category, List list,
                                          Button button, Dialog dialog, int action) {
        this.category = category;
        this.list = list;
        this.button = button;
        this.dialog = dialog;
        this.action = action;
    }

    /**
     * Takes the button before the list but fills the fields exactly as the other constructor does,
     * so either order yields the same listener.
     */
    public ReportByCategoryListItemClickListener(FragmentReportByCategory category, Button button,
                                          List list, Dialog dialog, int action) {
        this.category = category;
        this.list = list;
        this.button = button;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Case 0 casts the list to ArrayList on every click, so that action needs an ArrayList or
        // null. Cases 1 to 3 pass the list as a plain List, with the arguments in reverse order:
        // position first, fragment last. Code 3 and any unknown value reach the drill-down
        // handler.
        switch (action) {
            case 0 -> FragmentReportByCategory.onListDetailsItemClick(category, (ArrayList) list, button, dialog, parent, view, position, id);
            case 1 -> FragmentReportByCategory.onChangeListItemClick(position, id, dialog, view, parent, button, list, category);
            case 2 -> FragmentReportByCategory.onListForButtonItemClick(position, id, dialog, view, parent, button, list, category);
            default -> FragmentReportByCategory.onListForDrillDownItemClick(position, id, dialog, view, parent, button, list, category);
        }
    }

}
