package mic.app.gastosdiarios_clasico.fragments;

import mic.app.gastosdiarios_clasico.dialogs.DialogLoading;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;

public class FragmentDatabase extends androidx.fragment.app.Fragment {

    public static void onGoogleSignInComplete(FragmentDatabase a0, GoogleSignInClient a1, Task a2) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }

    public static void onLoadingFinished(FragmentDatabase a0, DialogLoading a1, Boolean a2, String a3) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }
}
