/*
 * Forwards list-row clicks to a FragmentAccounts static handler, carrying the fragment, the list
 * and the dialog given at construction along with the AdapterView callback arguments; the action
 * code picks the handler.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public final class AccountsListItemClickListener implements AdapterView.OnItemClickListener {
    
    public final FragmentAccounts accounts;
    public final List list;
    public final Dialog dialog;
    public final int action;

    public AccountsListItemClickListener(FragmentAccounts accounts, List list,
                                  Dialog dialog, int action) {
        this.accounts = accounts;
        this.list = list;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Action 0 goes to the save handler and needs the list to be an ArrayList (or null),
        // because that cast runs on each click and throws there rather than in the constructor;
        // any other action passes the list as a plain List.
        switch (action) {
            case 0 -> FragmentAccounts.onSaveItemClick(accounts, (ArrayList) list, dialog, parent, view, position, id);
            default -> FragmentAccounts.onAccountsItemClick(accounts, list, dialog, parent, view, position, id);
        }
    }

}
