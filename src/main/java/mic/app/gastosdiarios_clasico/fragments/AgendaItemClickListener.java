/*
 * Sends item clicks from FragmentAgenda's category or account lists to the matching static
 * handler. The adapter and label captured at construction go along with the standard item-click
 * arguments.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import mic.app.gastosdiarios_clasico.adapters.AdapterList;

/**
 * Item-click listener for {@link FragmentAgenda} lists; {@link #kind} selects which handler
 * receives the click.
 */
public final class AgendaItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;
    public final FragmentAgenda agenda;
    /**
     * Both the adapter and the label are handed unchanged to whichever handler runs; this class
     * never reads them itself.
     */
    public final AdapterList adapter;
    public final TextView label;

    public AgendaItemClickListener(FragmentAgenda agenda, AdapterList adapter, TextView label, int kind) {
        this.kind = kind;
        this.agenda = agenda;
        this.adapter = adapter;
        this.label = label;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Code 0 means the category handler, and any other code means the account handler.
        switch (kind) {
            case 0: FragmentAgenda.onCategorySelected(agenda, adapter, label, parent, view, position, id); break;
            default: FragmentAgenda.onAccountSelected(agenda, adapter, label, parent, view, position, id); break;
        }
    }
}
