/*
 * Shows whether the user is logged in to the app's server and offers five actions on that account.
 * onCreate builds one ServerDailyExpenses4 and gives each of the five buttons an
 * ExpensesClickListener that carries the button's position in the array. The static handlers
 * receive the activity and act on its fields. The e-mail line is refreshed in onResume, so coming
 * back from the login screen shows the new state, and again right after a logout.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.server.ServerDailyExpenses4;
import mic.app.gastosdiarios_clasico.server.backups.ServerBackups;
import mic.app.gastosdiarios_clasico.server.backups.ServerBackupsS3;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * The user's account on the app's server: log in or register, the backups on the server and in
 * its S3 store, log out, close.
 */
public class ActivityDailyExpenses4 extends Activity {

    /**
     * Created once in onCreate and shared by showUser and the logout handler, so both read the
     * same login state.
     */
    private ServerDailyExpenses4 server;
    private TextView textEmail;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_daily_expenses_4);
        server = new ServerDailyExpenses4(this);

        Theme theme = new Theme(this, getWindow().getDecorView().findViewById(android.R.id.content));
        theme.setLayoutMain(R.id.layoutMain);
        theme.setTitleDialog(R.id.textTitle);
        textEmail = theme.setTextView(R.id.textEmail);
        // Index = ExpensesClickListener's kind.
        int[] buttons = {R.id.buttonLogin, R.id.buttonBackups, R.id.buttonBackupsS3, R.id.buttonLogout, R.id.buttonClose};
        // kind runs from 0 to 4, one listener per button in array order, so reordering the array
        // changes the kind that each button reports.
        for (int kind = 0; kind < buttons.length; kind++)
            theme.setButton(buttons[kind]).setOnClickListener(new ExpensesClickListener(this, kind));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUser();
    }

    private void showUser() {
        // When logged in, server_message_02 gets the e-mail as its format argument; otherwise
        // server_message_03 is shown as it is.
        textEmail.setText(server.isLogged() ? getString(R.string.server_message_02, server.getEmail()) : getString(R.string.server_message_03));
    }

    public static void onFirstButtonClick(ActivityDailyExpenses4 activity, View view) {
        activity.startActivity(new Intent(activity, ActivityDailyExpenses4Login.class));
    }

    public static void onSecondButtonClick(ActivityDailyExpenses4 activity, View view) {
        new ServerBackups(activity).show();
    }

    public static void onThirdButtonClick(ActivityDailyExpenses4 activity, View view) {
        new ServerBackupsS3(activity).show();
    }

    public static void onFourthButtonClick(ActivityDailyExpenses4 activity, View view) {
        activity.server.logout();
        // Logging out leaves this screen in front, so onResume will not run again; showUser is
        // called here to refresh the line at once.
        activity.showUser();
    }

    public static void onFifthButtonClick(ActivityDailyExpenses4 activity, View view) {
        activity.finish();
    }
}
