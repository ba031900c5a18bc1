/*
 * Adapts three callbacks onto static handlers of FragmentAccounts: the calculator's result, the
 * exchange-rate request's completion and the calendar's chosen date. Each passes the stored
 * fragment as the first argument.
 */
package mic.app.gastosdiarios_clasico.fragments;

import mic.app.gastosdiarios_clasico.dialogs.DialogCalculator;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalendar;
import mic.app.gastosdiarios_clasico.server.RequestExchangeRate;

public final class AccountsCallbacks implements DialogCalculator.OnUpdateResultListener,
    RequestExchangeRate.OnFinished, DialogCalendar.OnUpdateDateListener {
    /**
     * The fragment that every callback forwards to, so one instance can serve the calculator, the
     * exchange-rate request and the calendar at once.
     */
    public final FragmentAccounts accounts;

    public AccountsCallbacks(FragmentAccounts accounts) {
        this.accounts = accounts;
    }

    @Override
    public void onUpdateResult(String number) {
        FragmentAccounts.onCalculatorResult(accounts, number);
    }

    @Override
    public void onFinish(Boolean success, String result) {
        FragmentAccounts.onExchangeRateFinished(accounts, success, result);
    }

    @Override
    public void onUpdateDate(String date) {
        FragmentAccounts.onDateSelected(accounts, date);
    }
}
