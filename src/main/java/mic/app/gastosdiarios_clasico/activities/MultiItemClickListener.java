/*
 * Item click counterpart of the generic dispatcher: one class serves list clicks for many screens
 * by storing an owner, two untyped arguments and a kind code, then casting them in onItemClick and
 * calling the matching static handler with the click's parent, view, position and id. A second
 * constructor fixes the kind for FragmentHome dialogs so the caller does not pass the number. A
 * mismatched kind and argument set is found only at click time, as a ClassCastException.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.adapters.AdapterListAccounts;
import mic.app.gastosdiarios_clasico.fragments.FragmentAccounts;
import mic.app.gastosdiarios_clasico.fragments.FragmentBudgets;
import mic.app.gastosdiarios_clasico.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios_clasico.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios_clasico.fragments.FragmentHome;
import mic.app.gastosdiarios_clasico.fragments.FragmentIntro01;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByDate;
import mic.app.gastosdiarios_clasico.fragments.FragmentSettings;
import mic.app.gastosdiarios_clasico.server.backups.ServerBackups;
import mic.app.gastosdiarios_clasico.server.backups.ServerBackupsS3;

public final class MultiItemClickListener implements AdapterView.OnItemClickListener {

    public final Object owner;
    /**
     * Kind-dependent: a View, AdapterList, List or ArrayList depending on the branch.
     */
    public final Object first;
    /**
     * Usually a Dialog, but kinds 3, 5, 10 and 11 expect a TextView and kind 8 an
     * AdapterListAccounts.
     */
    public final Object second;
    // Selects the owner type and the handler the click is routed to.
    public final int kind;

    public MultiItemClickListener(
            final Object owner,
            final Object first,
            final Object second,
            final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * Shortcut for kind 7: the parameters come dialog before list, matching
     * FragmentHome.onDialogItemClick's order, while the fields still store the list in first and
     * the dialog in second.
     */
    public MultiItemClickListener(
            final FragmentHome owner,
            final Dialog second,
            final List first) {
        // Must stay 7, the branch that casts owner to FragmentHome with a Dialog and a List; any
        // other value would send these arguments to a handler casting to different types.
        this.kind = 7;
        this.owner = owner;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View v, final int pos, final long id) {
        // Kinds 0 to 13 are listed; 14 and any unmatched value go to ServerBackupsS3.
        switch (kind) {
            case 0:
                ActivityEditCategories.onDialogItemClick((ActivityEditCategories) owner, (View) first, (Dialog) second, parent,
                        v, pos, id);
                break;
            case 1:
                FragmentAccounts.onDialogItemClick((FragmentAccounts) owner, (View) first, (Dialog) second, parent,
                        v, pos, id);
                break;
            case 2:
                FragmentBudgets.onDialogItemClick((FragmentBudgets) owner, (View) first, (Dialog) second, parent,
                        v, pos, id);
                break;
            case 3:
                // Kinds 3, 10 and 11 share one shape, an AdapterList first and a TextView second,
                // each on a different fragment.
                FragmentBudgets.onAdapterListItemClick((FragmentBudgets) owner, (AdapterList) first, (TextView) second, parent,
                        v, pos, id);
                break;
            case 4:
                FragmentCurrencyFormat.onDialogItemClick((FragmentCurrencyFormat) owner, (View) first, (Dialog) second, parent,
                        v, pos, id);
                break;
            case 5:
                FragmentFrequentRecords.onCreatedRecordClick((FragmentFrequentRecords) owner, (AdapterList) first,
                        (TextView) second, parent, v, pos, id);
                break;
            case 6:
                FragmentFrequentRecords.onMenuItemSelected((FragmentFrequentRecords) owner, (View) first, (Dialog) second,
                        parent, v, pos, id);
                break;
            case 7:
                // Arguments are passed second then first, the reverse of every other branch here.
                FragmentHome.onDialogItemClick((FragmentHome) owner, (Dialog) second, (List) first, parent, v, pos, id);
                break;
            case 8:
                // Also targets FragmentHome, but is reachable only through the general
                // constructor.
                FragmentHome.onAccountItemClick((FragmentHome) owner, (ArrayList) first, (AdapterListAccounts) second,
                        parent, v, pos, id);
                break;
            case 9:
                FragmentIntro01.onDialogItemClick((FragmentIntro01) owner, (List) first, (Dialog) second, parent,
                        v, pos, id);
                break;
            case 10:
                FragmentReportByCategory.onAdapterListItemClick((FragmentReportByCategory) owner, (AdapterList) first, (TextView) second, parent,
                        v, pos, id);
                break;
            case 11:
                FragmentReportByDate.onAdapterListItemClick((FragmentReportByDate) owner, (AdapterList) first, (TextView) second, parent,
                        v, pos, id);
                break;
            case 12:
                FragmentSettings.onDialogItemClick((FragmentSettings) owner, (List) first, (Dialog) second, parent,
                        v, pos, id);
                break;
            case 13:
                ServerBackups.onDialogItemClick((ServerBackups) owner, (List) first, (Dialog) second, parent,
                        v, pos, id);
                break;
            default:
                ServerBackupsS3.onDialogItemClick((ServerBackupsS3) owner, (List) first, (Dialog) second, parent,
                        v, pos, id);
                break;
        }
    }
}
