/*
 * Forwards a list item click, with the items, text view and dialog captured at construction, to a
 * static handler on ActivityMain or FragmentAccounts. It holds no owner instance, so the handlers
 * receive only these captured values and the click arguments.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.fragments.FragmentAccounts;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {

    public final List items;
    public final TextView textView;
    public final Dialog dialog;
    // Selects the handler the click is routed to.
    public final int kind;

    public ItemClickHandler(final List items, final TextView textView,
                     final Dialog dialog, final int kind) {
        this.kind = kind;
        this.items = items;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
        // Kind 0 goes to ActivityMain with items as a plain List; every other value goes to
        // FragmentAccounts, which needs items to be an ArrayList or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                ActivityMain.onListItemClick(items, textView, dialog, parent, view, pos, id);
                break;
            default:
                FragmentAccounts.onListItemClick((ArrayList) items, textView, dialog, parent, view, pos, id);
                break;
        }
    }

}
