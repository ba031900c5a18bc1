/*
 * Adapts a list item click to a static handler on ActivityEditCategories, passing both the values
 * bound when the listener was built and the live click arguments.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

public final class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    public final ActivityEditCategories categories;
    public final ArrayList items;
    /**
     * Fixed at construction and passed alongside the click's own pos, so the handler receives two
     * positions that need not be equal.
     */
    public final int position;
    public final TextView textView;
    public final Dialog dialog;

    public CategoryItemClickListener(final ActivityEditCategories categories,
                              final ArrayList items, final int position,
                              final TextView textView, final Dialog dialog) {
        this.categories = categories;
        this.items = items;
        this.position = position;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        ActivityEditCategories.onListItemClick(categories, items, position, textView, dialog, parent, v, pos, id);
    }
}
