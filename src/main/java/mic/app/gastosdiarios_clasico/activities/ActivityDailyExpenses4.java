package mic.app.gastosdiarios_clasico.activities;

import android.view.View;

public class ActivityDailyExpenses4 extends android.app.Activity {

    public static void onFifthButtonClick(ActivityDailyExpenses4 a0, View a1) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onFirstButtonClick(ActivityDailyExpenses4 a0, View a1) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onFourthButtonClick(ActivityDailyExpenses4 a0, View a1) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onSecondButtonClick(ActivityDailyExpenses4 a0, View a1) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onThirdButtonClick(ActivityDailyExpenses4 a0, View a1) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }
}
