/*
 * Dispatches item clicks from menu dialogs to the static handler of FragmentBudgets,
 * FragmentCurrencyFormat or MenuRecords. The stored dialog goes along with the standard item-click
 * arguments.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import mic.app.gastosdiarios_clasico.utils.MenuRecords;

/**
 * Item-click listener for menu dialogs; {@link #kind} selects whether {@link #owner} is a
 * {@link FragmentBudgets}, a {@link FragmentCurrencyFormat} or a {@link MenuRecords}.
 */
public final class RecordsItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;
    /**
     * Object because its class varies with kind: kind 0 needs a FragmentBudgets, kind 1 a
     * FragmentCurrencyFormat and any other value a MenuRecords, otherwise the cast in onItemClick
     * throws.
     */
    public final Object owner;
    public final Dialog dialog;

    public RecordsItemClickListener(Object owner, Dialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0: FragmentBudgets.onBudgetMenuItemClick((FragmentBudgets) owner, dialog, parent, view, position, id); break;
            case 1: FragmentCurrencyFormat.onFormatDialogItemClick((FragmentCurrencyFormat) owner, dialog, parent, view, position, id); break;
            default:
                MenuRecords.onMenuItemClick((MenuRecords) owner, dialog, parent, view, position, id); break;
        }
    }
}
