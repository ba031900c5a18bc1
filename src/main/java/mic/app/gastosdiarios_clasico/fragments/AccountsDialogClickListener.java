/*
 * Routes a click on a dialog button in the accounts screen to one of two static FragmentAccounts
 * handlers. It passes along the fragment and dialog held here, and the action code fixed at
 * construction picks the handler.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;

public final class AccountsDialogClickListener implements View.OnClickListener {
    
    public final FragmentAccounts accounts;
    public final Dialog dialog;
    public final int action;

    public AccountsDialogClickListener(FragmentAccounts accounts, Dialog dialog, int action) {
        this.accounts = accounts;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Only action 0 reaches the confirm handler; every other value, such as 1 or -1, falls to
        // the cancel handler.
        switch (action) {
            case 0 -> FragmentAccounts.onDialogConfirmClick(accounts, dialog, view);
            default -> FragmentAccounts.onDialogCancelClick(accounts, dialog, view);
        }
    }

}
