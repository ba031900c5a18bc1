/*
 * Routes a view click to one of FragmentAccounts' static click handlers, chosen by the integer
 * code fixed at construction. One class can then serve every button of the accounts screen rather
 * than one listener class per button.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;

/**
 * Click listener for {@link FragmentAccounts}; {@link #kind} selects which handler receives the click.
 */
public final class AccountsClickListener implements View.OnClickListener {

    /**
     * Fixed per instance; each value from 0 through 14 selects its own handler in onClick.
     */
    public final int kind;
    public final FragmentAccounts accounts;

    public AccountsClickListener(FragmentAccounts accounts, int kind) {
        this.kind = kind;
        this.accounts = accounts;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: FragmentAccounts.onAddAccountClick(accounts, v); break;
            case 1: FragmentAccounts.onEditAccountClick(accounts, v); break;
            case 2: FragmentAccounts.onDeleteAccountClick(accounts, v); break;
            case 3: FragmentAccounts.onSelectCurrencyClick(accounts, v); break;
            case 4: FragmentAccounts.onSelectIconClick(accounts, v); break;
            case 5: FragmentAccounts.onSelectColorClick(accounts, v); break;
            case 6: FragmentAccounts.onCalculatorClick(accounts, v); break;
            case 7: FragmentAccounts.onCalendarClick(accounts, v); break;
            case 8: FragmentAccounts.onSaveClick(accounts, v); break;
            case 9: FragmentAccounts.onCancelClick(accounts, v); break;
            case 10: FragmentAccounts.onTransferClick(accounts, v); break;
            case 11: FragmentAccounts.onExchangeRateClick(accounts, v); break;
            case 12: FragmentAccounts.onIncludeInTotalClick(accounts, v); break;
            case 13: FragmentAccounts.onSortClick(accounts, v); break;
            case 14: FragmentAccounts.onCloseClick(accounts, v); break;
            // Catches every code outside 0 to 14, negatives included, so an unknown code reaches
            // the menu handler instead of throwing.
            default: FragmentAccounts.onMenuClick(accounts, v); break;
        }
    }
}
