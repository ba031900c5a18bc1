/*
 * Forwards row clicks to FragmentMovementList, handing over the fragment, the item list and the
 * dialog captured here plus the standard AdapterView arguments; the action code chooses among
 * three handlers.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Item clicks on FragmentMovementList lists.
 */
public final class MovementListItemClickListener implements AdapterView.OnItemClickListener {

    public final FragmentMovementList list;
    public final ArrayList items;
    public final Dialog dialog;
    public final int action;

    public MovementListItemClickListener(FragmentMovementList list, ArrayList items,
                                  Dialog dialog, int action) {
        this.list = list;
        this.items = items;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Action 0 routes to the menu handler, 1 to the records handler, and any other value to
        // the filter handler. All three receive the same stored list and dialog, so one instance
        // serves one list.
        switch (action) {
            case 0 -> FragmentMovementList.onMenuItemClick(list, items, dialog, parent, view, position, id);
            case 1 -> FragmentMovementList.onRecordsItemClick(list, items, dialog, parent, view, position, id);
            default -> FragmentMovementList.onFilterItemClick(list, items, dialog, parent, view, position, id);
        }
    }

}
