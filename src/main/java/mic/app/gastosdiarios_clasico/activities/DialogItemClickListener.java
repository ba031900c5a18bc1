/*
 * Routes an item click on a dialog list to one of three static handlers, each on a different owner
 * class; the kind code chooses both the handler and the casts applied to owner, items and
 * textView.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.fragments.FragmentDevelopment;
import mic.app.gastosdiarios_clasico.fragments.FragmentSettings;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Held as a raw List; kind 0 casts it to ArrayList, so that route needs an ArrayList instance.
     */
    public final List items;
    public final Dialog dialog;
    /**
     * Typed TextView, but kinds other than 0 cast it to EditText, so those routes need an
     * EditText, a TextView subclass, here.
     */
    public final TextView textView;
    public final Object owner;
    // Selects the owner type and the handler the click is routed to.
    public final int kind;

    public DialogItemClickListener(final Object owner,
                            final List items, final TextView textView,
                            final Dialog dialog, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View v, final int pos, final long id) {
        // Any kind other than 0 or 1 goes to FragmentSettings; a mismatch between kind and the
        // real owner type shows up as ClassCastException at click time, not at construction.
        switch (kind) {
            case 0:
                ActivityEditCategories.onSelectionListItemClick((ActivityEditCategories) owner, (ArrayList) items, textView, dialog, parent,
                        v, pos, id);
                break;
            case 1:
                FragmentDevelopment.onInputListItemClick((FragmentDevelopment) owner, items, (EditText) textView, dialog, parent, v,
                        pos, id);
                break;
            default:
                FragmentSettings.onInputListItemClick((FragmentSettings) owner, items, (EditText) textView, dialog, parent, v, pos, id);
                break;
        }
    }

}
