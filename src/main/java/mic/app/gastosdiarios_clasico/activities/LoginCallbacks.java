package mic.app.gastosdiarios_clasico.activities;

import mic.app.gastosdiarios_clasico.google.ButtonGoogleLogin;
import mic.app.gastosdiarios_clasico.server.ServerDailyExpenses4;

/**
 * Adapts the server response and Google sign-in callbacks to static handlers on the login
 * activity.
 */
public final class LoginCallbacks implements ServerDailyExpenses4.OnResponseServer,
        ButtonGoogleLogin.OnSignIn {

    public final ActivityDailyExpenses4Login login;

    public LoginCallbacks(final ActivityDailyExpenses4Login login) {
        this.login = login;
    }

    @Override
    public void onResponse(boolean error, String message) {
        ActivityDailyExpenses4Login.onServerResponse(login, error, message);
    }

    @Override
    public void onSigned(Boolean error, String message) {
        // The Boolean is passed through boxed, so a null error flag reaches the handler as null.
        ActivityDailyExpenses4Login.onGoogleSignIn(login, error, message);
    }

}
