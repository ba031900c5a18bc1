/*
 * Passes list item clicks to one of two static handlers on ActivityEditRecords, along with the
 * activity, item list and dialog stored at construction and the click's parent, view, position and
 * id.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public final class RecordsItemClickListener implements AdapterView.OnItemClickListener {

    public final ActivityEditRecords records;
    /**
     * Raw ArrayList forwarded as is; the listener neither reads nor changes it.
     */
    public final ArrayList items;
    public final Dialog dialog;
    // Selects the handler the click is routed to.
    public final int kind;

    public RecordsItemClickListener(final ActivityEditRecords records, final ArrayList items,
                             final Dialog dialog, final int kind) {
        this.kind = kind;
        this.records = records;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // Kind 0 selects the first list handler; any other value selects the second.
        switch (kind) {
            case 0:
                ActivityEditRecords.onFirstListItemClick(records, items, dialog, parent, v, pos, id);
                break;
            default:
                ActivityEditRecords.onSecondListItemClick(records, items, dialog, parent, v, pos, id);
                break;
        }
    }
}
