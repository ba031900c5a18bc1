/*
 * Wires the database screen's buttons to backup, restore, share and Dropbox actions, and shows the
 * latest backup dates, the backup count and the backup folder. A backup runs inside DialogLoading.
 * upload records whether the backup was started for Dropbox, and onLoadingFinished then either
 * starts the upload with the new file's name or shows the outcome. Google sign-in goes through an
 * activity result, and onGoogleSignInComplete shows the account's email or signs the client out on
 * failure.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.privacysandbox.ads.adservices.java.internal.CallbackDispatcher;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityDropboxSettings;
import mic.app.gastosdiarios_clasico.dialogs.DialogLoading;
import mic.app.gastosdiarios_clasico.dialogs.DialogShare;
import mic.app.gastosdiarios_clasico.dropbox.DropboxV2;
import mic.app.gastosdiarios_clasico.files.BackupManager;
import mic.app.gastosdiarios_clasico.files.SearchBackupsOnDevice;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * The database screen: backups on the device and on Dropbox, restore, export, and the Google
 * account (the sign-in here is a stand-in that never signs in).
 */
public class FragmentDatabase extends Fragment {

    private static final int REQUEST_SIGN_IN = 1;
    private Context context;
    private BackupManager backupManager;
    private CustomDialog customDialog;
    private GoogleSignInClient client;
    private TextView textInfo, textGoogle;
    /**
     * Set by backup and read when loading ends, to choose between uploading and reporting.
     */
    private boolean upload;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_database, container, false);
        backupManager = new BackupManager(context);
        customDialog = new CustomDialog(context);
        // Default sign-in options plus the email, which the screen shows for the signed-in
        // account.
        client = GoogleSignIn.getClient(context, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());

        Theme theme = new Theme(context, view);
        theme.setLayoutMain(R.id.layoutMain);
        theme.setToolbarTitle(R.id.textTitle);
        textInfo = theme.setTextView(R.id.textInfo);
        textGoogle = theme.setTextView(R.id.textGoogle);
        theme.setButton(R.id.buttonBackup).setOnClickListener(v -> backup(false));
        theme.setButton(R.id.buttonRestore).setOnClickListener(v -> new SearchBackupsOnDevice(requireActivity()).search());
        theme.setButton(R.id.buttonShare).setOnClickListener(v -> new DialogShare(context).show());
        theme.setButton(R.id.buttonDropboxUpload).setOnClickListener(v -> backup(true));
        theme.setButton(R.id.buttonDropboxRestore).setOnClickListener(v -> new DropboxV2(requireActivity()).requestBackupList());
        theme.setButton(R.id.buttonDropboxSettings).setOnClickListener(v -> startActivity(new Intent(context, ActivityDropboxSettings.class)));
        theme.setButton(R.id.buttonGoogle).setOnClickListener(v -> signIn());
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so returning from another screen shows current backup data.
        showInfo();
        backupManager.continueDropbox(requireActivity());
    }

    private void showInfo() {
        textInfo.setText(getString(R.string.backups_info, backupManager.getBackupDate(BackupManager.DEVICE),
                backupManager.getBackupDate(BackupManager.DROPBOX), backupManager.listBackups().size(),
                backupManager.getFolder().getPath()));
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // Without a signed-in account, the Google text is left as it was.
        if (account != null)
            textGoogle.setText(getString(R.string.backups_google_account, account.getEmail()));
    }

    private void backup(boolean toDropbox) {
        upload = toDropbox;
        DialogLoading loading = new DialogLoading(context, R.string.backups_saving);
        loading.start(() -> {
            File file = backupManager.backup();
            // A null file is turned into an exception carrying the attention message, so the task
            // fails instead of returning a name; on success the file name is the result.
            if (file == null)
                throw new IOException(getString(R.string.message_attention_04));
            return file.getName();
        }, new CallbackDispatcher(6, this, loading));
    }

    public static void onLoadingFinished(FragmentDatabase fragment, DialogLoading loading, Boolean success, String result) {
        loading.dismiss();
        // The upload uses the file found by the backup's name; if the backup failed, or was a
        // device-only backup, a dialog shows the outcome with the result text.
        if (success && fragment.upload)
            new DropboxV2(fragment.requireActivity()).startUploadBackup(fragment.backupManager.getFileContainer(result), false);
        else
            fragment.customDialog.showDialog(success ? R.string.backups_saved : R.string.message_error_try_again,
                    String.valueOf(result), R.layout.dialog_attention);
        // Refreshed in every case, so the dates and count include the new backup.
        fragment.showInfo();
    }

    private void signIn() {
        Intent intent = client.getSignInIntent();
        // When no activity can handle the sign-in intent, onActivityResult is called directly as
        // cancelled with no data, so the result takes the same path as a real cancellation.
        if (intent.resolveActivity(context.getPackageManager()) != null)
            startActivityForResult(intent, REQUEST_SIGN_IN);
        else
            onActivityResult(REQUEST_SIGN_IN, Activity.RESULT_CANCELED, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in request is handled here.
        if (requestCode == REQUEST_SIGN_IN)
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener(new CallbackDispatcher(0, this, client));
    }

    public static void onGoogleSignInComplete(FragmentDatabase fragment, GoogleSignInClient client, Task task) {
        if (task.isSuccessful()) {
            // The result is cast to the account because the task came from
            // getSignedInAccountFromIntent.
            GoogleSignInAccount account = (GoogleSignInAccount) task.getResult();
            fragment.textGoogle.setText(fragment.getString(R.string.backups_google_account, account.getEmail()));
        } else {
            client.signOut();
            fragment.textGoogle.setText(R.string.backups_google_failed);
        }
    }
}
