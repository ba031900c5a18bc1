/*
 * Sends an e-mail and password to ServerDailyExpenses4, either as a login or as a registration,
 * depending on the register flag that the second button toggles. A separate button starts
 * ButtonGoogleLogin's sign-in. Its activity result comes back through onActivityResult and is
 * handed to that helper. onServerResponse shows a server message and closes the screen only when
 * there is no error. onGoogleSignIn only shows text.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.google.ButtonGoogleLogin;
import mic.app.gastosdiarios_clasico.server.ServerDailyExpenses4;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * Logs in to the app's server, or registers, with e-mail and password; or signs in with Google.
 * It closes once the server has accepted the user.
 */
public class ActivityDailyExpenses4Login extends Activity {

    private ServerDailyExpenses4 server;
    private ButtonGoogleLogin googleLogin;
    private TextView textTitle, textMessage;
    private Button buttonSubmit, buttonRegister;
    /**
     * false means login mode. showMode reads this flag to label the title, the submit button and
     * the switch button.
     */
    private boolean register = false;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_daily_expenses_4_login);
        server = new ServerDailyExpenses4(this);
        // Must exist before any sign-in starts, because onActivityResult forwards every result to
        // this object.
        googleLogin = new ButtonGoogleLogin(this, new LoginCallbacks(this));

        Theme theme = new Theme(this, getWindow().getDecorView().findViewById(android.R.id.content));
        theme.setLayoutMain(R.id.layoutMain);
        textTitle = theme.setTitleDialog(R.id.textTitle);
        textMessage = theme.setTextView(R.id.textMessage);
        EditText editEmail = theme.setEditText(R.id.editEmail);
        EditText editPassword = theme.setEditText(R.id.editPassword);
        buttonSubmit = theme.setButton(R.id.buttonSubmit);
        buttonRegister = theme.setButton(R.id.buttonRegister);
        // The submit listener is given both fields so that onFormSubmitClick reads their text at
        // click time. The register and Google buttons share LoginClickListener and are told apart
        // by kind 1 and 0.
        buttonSubmit.setOnClickListener(new MultiActionClickListener(this, editEmail, editPassword, 0));
        buttonRegister.setOnClickListener(new LoginClickListener(this, 1));
        theme.setButton(R.id.buttonGoogle).setOnClickListener(new LoginClickListener(this, 0));
        showMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and the data reach the Google helper; resultCode is not passed on.
        googleLogin.onActivityResult(requestCode, data);
    }

    private void showMode() {
        textTitle.setText(register ? R.string.server_register : R.string.server_login);
        buttonSubmit.setText(register ? R.string.server_register : R.string.server_login);
        buttonRegister.setText(register ? R.string.server_have_account : R.string.server_no_account);
    }

    public static void onFirstButtonClick(ActivityDailyExpenses4Login login, View view) {
        login.googleLogin.signIn();
    }

    public static void onFormSubmitClick(ActivityDailyExpenses4Login login, EditText editEmail, EditText editPassword, View view) {
        // The progress text stays until a reply replaces it.
        login.textMessage.setText(R.string.dialog_progress);
        // The e-mail is trimmed of surrounding spaces, while the password is passed exactly as
        // typed.
        String email = editEmail.getText().toString().trim();
        String password = editPassword.getText().toString();
        // Each submit builds a new LoginCallbacks bound to this screen, and the register flag at
        // click time picks the server call.
        if (login.register) login.server.register(email, password, new LoginCallbacks(login));
        else login.server.login(email, password, new LoginCallbacks(login));
    }

    public static void onGoogleSignIn(ActivityDailyExpenses4Login login, Boolean error, String message) {
        // error is a Boolean, so only an explicit FALSE shows the message bare. TRUE or null wraps
        // it in server_message_04.
        login.textMessage.setText(Boolean.FALSE.equals(error) ? message : login.getString(R.string.server_message_04, message));
    }

    public static void onSecondButtonClick(ActivityDailyExpenses4Login login, View view) {
        // Switching modes only relabels the screen; the e-mail and password already typed stay in
        // their fields.
        login.register = !login.register;
        login.showMode();
    }

    public static void onServerResponse(ActivityDailyExpenses4Login login, boolean error, String message) {
        login.textMessage.setText(message);
        // On an error the screen stays open with the message, so the user can correct the fields
        // and submit again.
        if (!error) login.finish();
    }
}
