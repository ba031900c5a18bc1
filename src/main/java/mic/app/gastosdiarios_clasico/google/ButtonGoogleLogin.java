package mic.app.gastosdiarios_clasico.google;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

/**
 * Google sign-in for a login button: signIn opens Google's sign-in screen, and the activity hands
 * its result to onActivityResult, which answers the OnSignIn.
 */
public class ButtonGoogleLogin {

    /**
     * Request code that marks the sign-in result; onActivityResult ignores results that carry any
     * other code.
     */
    public static final int REQUEST_SIGN_IN = 9001;

    // error false: message is the account's e-mail; error true: message tells why it failed.
    public interface OnSignIn {
        void onSigned(Boolean error, String message);
    }

    private final Activity activity;
    private final OnSignIn listener;

    public ButtonGoogleLogin(Activity activity, OnSignIn listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void signIn() {
        // requestEmail is needed, or the account's getEmail gives null.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), REQUEST_SIGN_IN);
    }

    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode != REQUEST_SIGN_IN) return;
        // The result code is not read: a cancelled sign-in comes back as a failed task.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        // On failure, String.valueOf turns a null exception message into the text "null".
        if (task.isSuccessful()) listener.onSigned(false, task.getResult().getEmail());
        else listener.onSigned(true, String.valueOf(task.getException().getMessage()));
    }
}
