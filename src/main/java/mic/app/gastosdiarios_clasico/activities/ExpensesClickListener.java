/*
 * Lets several buttons share one listener class: each instance stores an ActivityDailyExpenses4
 * and a kind code, and a click calls the static handler for that code with the activity and the
 * clicked view.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.view.View;

public final class ExpensesClickListener implements View.OnClickListener {

    public final ActivityDailyExpenses4 activity;
    // Selects the handler the click is routed to.
    public final int kind;

    public ExpensesClickListener(final ActivityDailyExpenses4 activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Codes 0 to 3 pick the first four handlers; 4 and any unmatched value reach the fifth.
        switch (kind) {
            case 0:
                ActivityDailyExpenses4.onFirstButtonClick(activity, v);
                break;
            case 1:
                ActivityDailyExpenses4.onSecondButtonClick(activity, v);
                break;
            case 2:
                ActivityDailyExpenses4.onThirdButtonClick(activity, v);
                break;
            case 3:
                ActivityDailyExpenses4.onFourthButtonClick(activity, v);
                break;
            default:
                ActivityDailyExpenses4.onFifthButtonClick(activity, v);
                break;
        }
    }
}
