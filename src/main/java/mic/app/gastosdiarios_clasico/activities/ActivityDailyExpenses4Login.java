package mic.app.gastosdiarios_clasico.activities;

import android.view.View;
import android.widget.EditText;

public class ActivityDailyExpenses4Login extends android.app.Activity {

    public static void onFirstButtonClick(ActivityDailyExpenses4Login a0, View a1) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onFormSubmitClick(ActivityDailyExpenses4Login a0, EditText a1, EditText a2, View a3) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onGoogleSignIn(ActivityDailyExpenses4Login a0, Boolean a1, String a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onSecondButtonClick(ActivityDailyExpenses4Login a0, View a1) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onServerResponse(ActivityDailyExpenses4Login a0, boolean a1, String a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }
}
