/*
 * Forwards a view click, together with the activity and dialog captured at construction, to one of
 * two static handlers on ActivityEditCategories, picked by the kind code.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.view.View;

public final class CategoriesClickListener implements View.OnClickListener {

    public final ActivityEditCategories categories;
    public final Dialog dialog;
    // Selects the handler the click is routed to.
    public final int kind;

    public CategoriesClickListener(final ActivityEditCategories categories,
                                   final Dialog dialog, final int kind) {
        this.kind = kind;
        this.categories = categories;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 picks the first handler; every other value, negative ones included, falls to the
        // second.
        switch (kind) {
            case 0:
                ActivityEditCategories.onFirstDialogButtonClick(categories, dialog, v);
                break;
            default:
                ActivityEditCategories.onSecondDialogButtonClick(categories, dialog, v);
                break;
        }
    }
}
