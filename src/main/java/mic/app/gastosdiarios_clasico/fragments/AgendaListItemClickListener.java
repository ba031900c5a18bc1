/*
 * Routes item clicks from FragmentAgenda's list dialogs, passing the captured list and dialog plus
 * the standard item-click arguments. Code 0 goes to the category-dialog handler and any other code
 * to the account-dialog handler.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Item-click listener for the list dialogs of {@link FragmentAgenda}; {@link #kind} selects which
 * handler receives the click.
 */
public final class AgendaListItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;
    public final FragmentAgenda agenda;
    /**
     * Raw ArrayList that this class only forwards, so it sets no rule on the element type.
     */
    public final ArrayList list;
    public final Dialog dialog;

    public AgendaListItemClickListener(FragmentAgenda agenda, ArrayList list, Dialog dialog, int kind) {
        this.kind = kind;
        this.agenda = agenda;
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0: FragmentAgenda.onCategoryDialogItemClick(agenda, list, dialog, parent, view, position, id); break;
            default: FragmentAgenda.onAccountDialogItemClick(agenda, list, dialog, parent, view, position, id); break;
        }
    }
}
