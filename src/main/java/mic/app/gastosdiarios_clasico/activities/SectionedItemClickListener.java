/*
 * Adapts a RecyclerView item click, reported through ItemClickSupport with the adapter position,
 * to a gallery handler on ActivityEditCategories or FragmentAccounts. The sectioned adapter,
 * account flag and dialog are bound at construction and forwarded with each click.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mic.app.gastosdiarios_clasico.adapters.AdapterGallerySectioned;
import mic.app.gastosdiarios_clasico.adapters.ItemClickSupport;
import mic.app.gastosdiarios_clasico.fragments.FragmentAccounts;

public final class SectionedItemClickListener implements ItemClickSupport.OnItemClickListener {

    public final Object owner;
    public final AdapterGallerySectioned sectioned;
    /**
     * Fixed per instance and passed straight through; the listener itself never branches on it.
     */
    public final boolean account;
    public final Dialog dialog;
    // Selects the owner type and the handler the click is routed to.
    public final int kind;

    public SectionedItemClickListener(
            final Object owner,
            final AdapterGallerySectioned sectioned,
            final boolean account,
            final Dialog dialog,
            final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.sectioned = sectioned;
        this.account = account;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Kind 0 requires owner to be an ActivityEditCategories; every other value casts it to
        // FragmentAccounts, throwing ClassCastException if it is anything else.
        switch (kind) {
            case 0:
                ActivityEditCategories.onGalleryItemClick((ActivityEditCategories) owner, sectioned, account, dialog, recyclerView,
                        position, v);
                break;
            default:
                FragmentAccounts.onGalleryItemClick((FragmentAccounts) owner, sectioned, account, dialog,
                        recyclerView, position, v);
                break;
        }
    }

}
