/*
 * Dispatches an item click from one of FragmentAddRecord's picker dialogs. The handler receives
 * the list and dialog captured at construction along with the standard item-click arguments.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Item-click listener for the list dialogs of {@link FragmentAddRecord}; {@link #kind} selects
 * which handler receives the click.
 */
public final class AddRecordItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;
    public final FragmentAddRecord record;
    /**
     * Raw type; this class only forwards the list, so it places no constraint on what the list
     * holds.
     */
    public final ArrayList list;
    public final Dialog dialog;

    public AddRecordItemClickListener(FragmentAddRecord record, ArrayList list, Dialog dialog, int kind) {
        this.kind = kind;
        this.record = record;
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Code 0 selects the category handler, and any other value goes to the frequent-record
        // handler.
        switch (kind) {
            case 0: FragmentAddRecord.onCategoryItemClick(record, list, dialog, parent, view, position, id); break;
            default: FragmentAddRecord.onFrequentRecordItemClick(record, list, dialog, parent, view, position, id); break;
        }
    }
}
