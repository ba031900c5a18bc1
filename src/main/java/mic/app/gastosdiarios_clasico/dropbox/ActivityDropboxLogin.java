/*
 * Runs the Dropbox OAuth2 sign-in and stores its result in the app's shared preferences. onCreate
 * starts the sign-in flow once. onResume skips the first resume, which comes before the flow
 * returns, and reads the token on later resumes. getAccessToken saves the token under the key
 * DropboxV2 reads, sets the linked flags, and then either finishes or shows a message. A static
 * reference to the latest instance lets DropboxV2 close it.
 */
package mic.app.gastosdiarios_clasico.dropbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.dropbox.core.android.Auth;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

@SuppressLint("StaticFieldLeak")
public class ActivityDropboxLogin extends Activity {

    private static final String TAG = "DROPBOX_V2";
    /**
     * Same preference key that DropboxV2 reads in isLogged and getClient.
     */
    private static final String ACCESS_TOKEN = "ACCESS_KEY";
    /**
     * Set in onCreate to the latest instance so DropboxV2.close() can finish it.
     */
    private static Activity activityLogin;
    /**
     * Stays false on a recreated activity, so every resume reads the token.
     */
    private boolean isFirstOpen = true;
    private TextView textMessage;
    private SharedPreferences preferences;

    public static Activity getInstance() {
        return activityLogin;
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_dropbox_login);
        Log.i(TAG, "Request Dropbox permission.");
        activityLogin = this;
        Functions functions = new Functions(this);
        preferences = functions.getSharedPreferences();

        Theme theme = new Theme(this, getWindow().getDecorView().findViewById(android.R.id.content));
        theme.setLayoutMain(R.id.layoutMain);
        theme.setTitleDialog(R.id.textTitle);
        textMessage = theme.setTextView(R.id.textMessage);
        Button buttonClose = theme.setButton(R.id.buttonClose);
        buttonClose.setOnClickListener(v -> finish());

        // Leaves this activity for the Dropbox sign-in flow; the result is read back when this
        // activity resumes. A recreated activity is already in that flow.
        isFirstOpen = state == null;
        if (isFirstOpen)
            Auth.startOAuth2Authentication(this, "YOUR_DROPBOX_APP_KEY");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume happens before the authentication flow returns
        if (isFirstOpen) {
            isFirstOpen = false;
        } else {
            getAccessToken();
        }
    }

    private void getAccessToken() {
        String accessToken = Auth.getOAuth2Token();
        // The token is saved even when null; putString with null removes the key, so a cancelled
        // sign-in leaves DropboxV2.isLogged() false.
        preferences.edit().putString(ACCESS_TOKEN, accessToken).apply();
        Log.i(TAG,"getAccessToken(): " + (accessToken != null ? "received" : "null"));
        if (accessToken != null) {
            preferences.edit().putInt("dropbox",1).apply();
            preferences.edit().putBoolean("dropbox_continue", true).apply();
            textMessage.setText(R.string.message_drive_01);
            // DropboxV2.startActivityLogin sets this flag to false before opening the activity, so
            // on that path the activity closes itself once linked.
            if (!preferences.getBoolean("dropbox_show_message",false))
                finish();
        }else {
            // On failure the activity stays open with the error text until the close button is
            // pressed.
            preferences.edit().putInt("dropbox",0).apply();
            preferences.edit().putBoolean("dropbox_continue", false).apply();
            textMessage.setText(R.string.message_dropbox_03);
        }
    }

}
