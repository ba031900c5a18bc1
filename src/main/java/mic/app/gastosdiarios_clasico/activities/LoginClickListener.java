/*
 * Sends a click to one of two static handlers on ActivityDailyExpenses4Login, chosen by the kind
 * code: 0 selects the first, every other value the second, each receiving the login activity and
 * the clicked view.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.view.View;

public final class LoginClickListener implements View.OnClickListener {

    public final ActivityDailyExpenses4Login login;
    // Selects the handler the click is routed to.
    public final int kind;

    public LoginClickListener(final ActivityDailyExpenses4Login login, final int kind) {
        this.kind = kind;
        this.login = login;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ActivityDailyExpenses4Login.onFirstButtonClick(login, v);
                break;
            default:
                ActivityDailyExpenses4Login.onSecondButtonClick(login, v);
                break;
        }
    }

}
