/*
 * Runs Dropbox operations for the app's files: uploading a document or a backup, listing the
 * backups, and downloading one to restore over the local database. Each public start method
 * records an action code and a file in fields, then calls start(). If no access token is stored,
 * start() opens ActivityDropboxLogin. Otherwise it builds a client from the token, shows a
 * progress dialog and runs the action on a background thread. Results and errors go into the
 * shared message field, which is shown on the main thread. From there the code may offer the
 * backup list or a restore confirmation. Listing also deletes older automatic backups beyond the
 * first eight.
 */
package mic.app.gastosdiarios_clasico.dropbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.WriteMode;
import com.dropbox.core.v2.users.FullAccount;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.dialogs.DialogBackups;
import mic.app.gastosdiarios_clasico.files.BackupManager;
import mic.app.gastosdiarios_clasico.models.ModelFileBackup;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;

public class DropboxV2 {

    private static final String TAG = "DROPBOX_V2";
    /**
     * ActivityDropboxLogin writes the token under this same key; isLogged, getClient and
     * clearKeyToken all use it.
     */
    private static final String ACCESS_TOKEN = "ACCESS_KEY";

    /**
     * Action codes are set by the start methods. The executor switch and getMessageConnection
     * dispatch on them, and startActivityLogin saves the code to preferences.
     */
    private static final int UPLOAD_DOCUMENT = 1;
    private static final int UPLOAD_BACKUP = 2;
    private static final int DOWNLOAD_BACKUP = 3;
    private static final int GET_BACKUPS_LIST = 4;
    private static final int UPLOAD_AUTOMATIC_BACKUP = 5;

    public static final int FOLDER_V2 = 0;
    public static final int FOLDER_V3 = 1;
    public static final int FOLDER_IOS = 3;

    private final SharedPreferences preferences;
    /**
     * Filled by setListFiles from the remote folder, trimmed by cleanBackupFolder and passed to
     * DialogBackups.
     */
    private final List<ModelFileBackup> listFiles = new ArrayList<>();
    private final BackupManager backupManager;
    private final Functions functions;
    private final Context context;
    /**
     * Read from the dropbox_folder_name preference, defaulting to the app name; every remote path
     * is "/" + this + "/" + file name.
     */
    private final String folderAppName;
    /**
     * Built in executeOnBackground; it is null when no token is stored, and then the action is
     * skipped and the default message is shown.
     */
    private DbxClientV2 client;
    private ProgressBar progressAction;
    private TextView textMessage, textFileName;
    private Dialog dlgProgress;
    /**
     * Starts as message_drive_01. Each action or error overwrites it, and the main-thread post
     * displays it.
     */
    private String message;
    private int action;
    private String fileName;
    private File file;
    private Button buttonClose;
    /**
     * Set only in the executor's catch block. It decides whether an automatic upload hides its
     * dialog and whether a restore is offered.
     */
    private boolean errorOccurred = false;

    /**
     * The context must be an Activity for the login and dialogs, and a FragmentActivity for the
     * backup list, because it is cast to those types later.
     */
    public DropboxV2(@NonNull Context context) {
        this.context = context;
        functions = new Functions(context);
        preferences = functions.getSharedPreferences();
        backupManager = new BackupManager(context);
        message = context.getString(R.string.message_drive_01);
        folderAppName = preferences.getString("dropbox_folder_name", context.getString(R.string.app_name));
    }

    public void requestBackupList() {
        action = GET_BACKUPS_LIST;
        start();
    }

    public void startDownloadBackup(File file) {
        action = DOWNLOAD_BACKUP;
        this.file = file;
        fileName = file.getName();
        start();
    }

    public void startUploadFile(File file) {
        action = UPLOAD_DOCUMENT;
        this.file = file;
        this.fileName = file.getName();
        start();
    }

    /**
     * A manual backup is always uploaded as database.sqlite, so with overwrite mode each one
     * replaces the previous manual backup; an automatic backup keeps its own file name.
     */
    public void startUploadBackup(@NonNull File input, boolean isAutomatic) {
        file = input;
        this.action = isAutomatic ? UPLOAD_AUTOMATIC_BACKUP : UPLOAD_BACKUP;
        fileName = isAutomatic ? input.getName() : "database.sqlite";
        start();
    }

    private void start() {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // With no stored token the request is not run; its action and file name are written to
        // preferences and the sign-in activity opens instead.
        if (isLogged()) {
            executeOnBackground();
            logMessage("Dropbox: app is linked.");
        } else {
            startActivityLogin(context, action, file, fileName);
            logMessage("Dropbox: app isn't linked, open the ActivityLogin.");
        }
    }

    private void executeOnBackground() {

        // The client must be set before showDialogConnection, whose email lookup thread uses it.
        client = getClient();
        // This binds textMessage, progressAction and buttonClose, which the main-thread post below
        // writes to. The dialog must therefore exist before the task runs.
        showDialogConnection();

        // A new single-thread executor is made per call; it ends once its task is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {

            if (client != null) {
                try {
                    switch (action) {
                        case UPLOAD_AUTOMATIC_BACKUP:
                            logMessage("automatic backup");
                            uploadBackup();
                            break;
                        case GET_BACKUPS_LIST:
                            getBackups();
                            break;
                        case UPLOAD_DOCUMENT:
                            uploadDocument();
                            break;
                        case DOWNLOAD_BACKUP:
                            downloadBackup();
                            break;
                        case UPLOAD_BACKUP:
                            uploadBackup();
                            break;
                    }
                } catch (DbxException | IOException e) {
                    // Error text is mapped in steps: not_found becomes a readable message, token
                    // errors clear the stored token, and invalid_access_token replaces the whole
                    // message.
                    String error = e.getMessage();
                    errorOccurred = true;
                    if (error != null && error.contains("not_found")) {
                        error = context.getString(R.string.message_dropbox_05);
                    }

                    message = context.getString(R.string.message_error_try_again) + "\n\n" + error;
                    // Clearing the token makes isLogged false, so the next start opens the sign-in
                    // activity.
                    if (message.contains("token is malformed"))
                        clearKeyToken();
                    if (message.contains("oauth2-access-token"))
                        clearKeyToken();

                    // The message is replaced with the unlinked text plus a pointer to the
                    // Settings Dropbox entry.
                    if (message.contains("invalid_access_token")) {
                        StringBuilder messageBuilder = new StringBuilder();
                        message = messageBuilder.append(context.getString(R.string.message_dropbox_03)).append("\n\n")
                                .append(context.getString(R.string.title_settings)).append("-")
                                .append(context.getString(R.string.dropbox)).toString();
                    }

                    logMessage("Error: " + e.getMessage());
                }
            }

            // Views may only be changed on the main thread, so the result is posted to the main
            // looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                textMessage.setText(message);
                progressAction.setVisibility(View.GONE);
                // A successful automatic backup closes its dialog. On error the dialog stays with
                // the error text and no close button, and it can still be cancelled because it is
                // cancelable.
                if (action == UPLOAD_AUTOMATIC_BACKUP) {
                    if (!errorOccurred)
                        hideDialogConnection();
                }else {
                    buttonClose.setVisibility(View.VISIBLE);
                    // With an empty list the dialog keeps the message_dropbox_05 text that
                    // getBackups set.
                    if (action == GET_BACKUPS_LIST) {
                        if (!listFiles.isEmpty())
                            showDialogBackups();
                    }
                    // A restore is offered only when the download threw nothing.
                    if (action == DOWNLOAD_BACKUP && !errorOccurred)
                        showDialogConfirmRestore();
                }
            });
        });
        // shutdown lets the queued task finish, after which the thread ends.
        executor.shutdown();
    }

    // Keeps the eight newest files and deletes older automatic backups
    private void cleanBackupFolder() {
        logMessage("cleanBackupFolder()");
        sortListFiles();
        for (int i = 0; i < listFiles.size(); i++) {
            ModelFileBackup model = listFiles.get(i);
            // Index 7 is the eighth entry. After a removal, i-- makes the loop revisit the same
            // index, which now holds the next element.
            if (i > 7 && model.getFileFormat().equals(context.getString(R.string.automatic))) {
                // deleteFile logs its own errors and does not rethrow them, so the entry is
                // removed from the list even if the remote delete failed.
                deleteFile(model.getFileName());
                // A deleted backup is no longer offered in the list.
                listFiles.remove(i--);
            }
        }
    }

    /**
     * Fetches the metadata first and deletes by its lowercased path. A missing file or a failed
     * delete is only logged.
     */
    private void deleteFile(String fileToDelete) {

        logMessage("deleteFile(): " + fileToDelete);

        try {
            String path = "/" + folderAppName + "/" + fileToDelete;

            Metadata metadata = client.files().getMetadata(path);

            client.files().deleteV2(metadata.getPathLower());

            logMessage("The file: " + fileToDelete + " was successfully deleted!");

        } catch (DbxException e) {
            logMessage("error: " + e.getMessage());
        }
    }

    /**
     * Sorts ascending by date text, ignoring case, then reverses to put the newest first. Entries
     * with an empty date ("") sort first and so end up last.
     */
    private void sortListFiles() {
        Collections.sort(listFiles, (o1, o2) -> o1.getFileDate().compareToIgnoreCase(o2.getFileDate()));
        Collections.reverse(listFiles);
    }

    /**
     * Saves the action, the file name and the output file name, and sets dropbox_show_message to
     * false so the login activity finishes itself after a successful sign-in.
     */
    private void startActivityLogin(Context context, int action, File file, String fileName) {
        logMessage("startActivityLogin()");

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("dropbox_action", action);
        editor.putString("file_name", fileName);
        editor.putBoolean("dropbox_show_message", false);
        if (file != null)
            editor.putString("file_output", file.getName());
        editor.apply();

        // This throws ClassCastException unless the context is an Activity.
        Activity activity = (Activity) context;
        activity.startActivity(new Intent(activity, ActivityDropboxLogin.class));
    }

    /**
     * Resets the linked flag and removes the token, so isLogged returns false afterwards.
     */
    private void clearKeyToken() {
        SharedPreferences preferences = functions.getSharedPreferences();
        preferences.edit().putInt("dropbox", 0).apply();
        preferences.edit().remove(ACCESS_TOKEN).apply();
    }

    private boolean isLogged() {
        return preferences.getString(ACCESS_TOKEN, null) != null;
    }

    private void getBackups() throws DbxException {

        logMessage("getBackups()");

        setListFiles();
        // An empty folder, or one with no matching files, leaves the not-found message to be
        // shown.
        if (listFiles.isEmpty())
            message = context.getString(R.string.message_dropbox_05);
    }

    /**
     * Only names ending in db, sqlite or string are listed. Each entry gets a date from
     * getFileDate and a type label from getFileType.
     */
    private void setListFiles() throws DbxException {
        for (Metadata item : client.files().listFolder("/" + folderAppName + "/").getEntries()) {

            String fileName = item.getName();

            if (getExtension(fileName).equals("db") || getExtension(fileName).equals("sqlite") || getExtension(fileName).equals("string")) {
                ModelFileBackup modelFileBackup = new ModelFileBackup(fileName, getFileDate(fileName), getFileType(fileName), 0);
                listFiles.add(modelFileBackup);
            }
        }

        // Sorted by name first; cleanBackupFolder then sorts by date, and because the sort is
        // stable, entries with the same date end up in ascending name order after the reverse.
        Collections.sort(listFiles, DropboxV2::compareByFileName);

        cleanBackupFolder();

    }

    /**
     * Compares in reverse, ignoring case, so the sort is descending by name.
     */
    private static int compareByFileName(ModelFileBackup model1, ModelFileBackup model2) {
        String f1 = model1.getFileName();
        String f2 = model2.getFileName();
        return f2.compareToIgnoreCase(f1);
    }

    private void showDialogBackups() {

        logMessage("showDialogBackups()");

        hideDialogConnection();

        String email = getEmail();

        // Choosing a backup starts a new DropboxV2 that downloads it into the local container file
        // from BackupManager. A null choice closes the dialog and the login activity.
        DialogBackups dialogBackups = DialogBackups.newInstance(context, email, listFiles, backup -> {
            if (backup != null) {
                File fileContainer = new BackupManager(context).getFileContainer(backup.getFileName());
                new DropboxV2(context).startDownloadBackup(fileContainer);
            } else {
                close();
            }
        });
        dialogBackups.setType(R.string.dropbox, BackupManager.DROPBOX);
        dialogBackups.show(((FragmentActivity) context).getSupportFragmentManager(), "");
    }

    private void showDialogConfirmRestore() {

        logMessage("showDialogConfirmRestore()");

        CustomDialog customDialog = new CustomDialog(context);
        // Shown only after a successful download; OK copies the downloaded file over the local
        // database.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);

        TextView textBody = customDialog.setTextDialog(R.id.textBody);
        textBody.setText(R.string.message_question_04);

        View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        buttonOk.setOnClickListener(v -> {
            dialog.dismiss();
            restore(file);
        });

        buttonCancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * The client identifier passed to DbxRequestConfig is "dropbox". Returns null when no token is
     * stored.
     */
    private DbxClientV2 getClient() {

        DbxClientV2 dbxClient = null;

        String accessToken = preferences.getString(ACCESS_TOKEN, null);

        DbxRequestConfig config = new DbxRequestConfig("dropbox");

        if (accessToken != null) {
            dbxClient = new DbxClientV2(config, accessToken);
        }

        return dbxClient;
    }

    /**
     * Returns "" on any Dropbox error; showDialogConnection treats an empty result as not
     * connected.
     */
    private String getEmail() {
        try {
            FullAccount account = client.users().getCurrentAccount();
            return account.getEmail();

        } catch (DbxException e) {
            logMessage(e.getMessage());
            return "";
        }
    }

    /**
     * The remote path is built from the folder and fileName, and the content is written to the
     * local file passed to startDownloadBackup.
     */
    private void downloadBackup() throws DbxException, IOException {

        logMessage("downloadBackup(): " + fileName);

        String path = "/" + folderAppName + "/" + fileName;

        Metadata metadata = client.files().getMetadata(path);

        // Writes straight into the target file, so a failed download can leave it partly written;
        // the restore is then not offered.
        if (metadata != null) {
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                client.files().download(metadata.getPathLower()).download(outputStream);
            }
            message = context.getString(R.string.message_file_downloaded) + "\n\n" + fileName;
        }

    }

    /**
     * Overwrites the remote file, then lists the folder so the cleanup runs with the new backup
     * included. The backup date is saved only if both steps succeed.
     */
    private void uploadBackup() throws DbxException, IOException {
        logMessage("uploadBackup(): " + fileName);

        String path = "/" + folderAppName + "/" + fileName;

        try (InputStream inputStream = new FileInputStream(file)) {
            client.files().uploadBuilder(path).withMode(WriteMode.OVERWRITE).uploadAndFinish(inputStream);
        }
        setListFiles();
        message = context.getString(R.string.message_file_uploaded) + "\n\n" + fileName;
        backupManager.saveBackupDate(BackupManager.DROPBOX);
    }

    /**
     * Same overwrite upload as uploadBackup, but with no listing, cleanup or saved backup date.
     */
    private void uploadDocument() throws DbxException, IOException {
        logMessage("uploadDocument(): " + fileName);

        String path = "/" + folderAppName + "/" + fileName;

        try (InputStream inputStream = new FileInputStream(file)) {
            client.files().uploadBuilder(path).withMode(WriteMode.OVERWRITE).uploadAndFinish(inputStream);
        }

        message = context.getString(R.string.message_file_uploaded) + "\n\n" + fileName;
    }

    /**
     * The upload actions share one text and a download has its own. The backup list request falls
     * to the default.
     */
    private int getMessageConnection() {
        return switch (action) {
            case UPLOAD_DOCUMENT, UPLOAD_BACKUP, UPLOAD_AUTOMATIC_BACKUP -> R.string.message_dropbox_01;
            case DOWNLOAD_BACKUP -> R.string.message_dropbox_02;
            default -> R.string.message_progress_07;
        };
    }

    /**
     * Builds the progress dialog with a hidden close button, then fetches the account email on its
     * own thread while the action runs.
     */
    private void showDialogConnection() {

        logMessage("showDialogConnection()");

        dlgProgress = new Dialog(context);
        dlgProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgProgress.setContentView(R.layout.dialog_connection);
        dlgProgress.setCancelable(true);
        dlgProgress.show();

        ImageView imageLogo = dlgProgress.findViewById(R.id.imageLogo);
        TextView textTitle = dlgProgress.findViewById(R.id.textTitle);
        imageLogo.setImageResource(R.drawable.dropbox);
        textTitle.setText(R.string.dropbox);

        TextView textEmail = dlgProgress.findViewById(R.id.textEmail);
        progressAction = dlgProgress.findViewById(R.id.progressAction);
        textMessage = dlgProgress.findViewById(R.id.textMessage);
        textFileName = dlgProgress.findViewById(R.id.textFileName);
        buttonClose = dlgProgress.findViewById(R.id.buttonClose);
        buttonClose.setVisibility(View.GONE);

        buttonClose.setOnClickListener(v -> close());

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {

            String email = getEmail();
            Handler handler = new Handler(Looper.getMainLooper());

            // Once the result is shown (the progress is gone), its text stays.
            if (!email.isEmpty()) {
                handler.post(() -> {
                    textEmail.setText(email);
                    if (progressAction.isShown())
                        textMessage.setText(getMessageConnection());
                });

            } else {
                handler.post(() -> {
                    if (progressAction.isShown())
                        textMessage.setText(R.string.message_dropbox_07);
                });
            }

        });
        executor.shutdown();
    }

    /**
     * Also finishes the last login activity, if one was created.
     */
    private void close() {
        hideDialogConnection();
        Activity dropboxLoginActivity = ActivityDropboxLogin.getInstance();
        if (dropboxLoginActivity != null)
            dropboxLoginActivity.finish();
    }

    private void hideDialogConnection() {
        // dlgProgress is null if close runs before any progress dialog was shown.
        if (dlgProgress != null)
            dlgProgress.dismiss();
    }

    /**
     * Copies the downloaded file over the app's database file and reports the result in the
     * still-open progress dialog's views.
     */
    private void restore(File fileReplace) {

        logMessage("restore(): " + fileName);

        File fileTarget = new File(context.getDatabasePath("database").toString());
        BackupManager backupManager = new BackupManager(context);

        boolean restored = backupManager.copyFile(fileReplace, fileTarget);
        if (restored) {
            textMessage.setText(R.string.message_information_02);
            textFileName.setText(fileName);
            textFileName.setVisibility(View.VISIBLE);
        } else
            textMessage.setText(R.string.message_attention_04);
    }

    /**
     * Example: "database.sqlite" gives the user label plus " sqlite"; a 26-character .sqlite name
     * gives the automatic label; any other name is returned unchanged.
     */
    private String getFileType(String fileName) {
        if (fileName != null) {
            if (fileName.equals("database.sqlite")) {
                return context.getString(R.string.user) + " sqlite";
            } else if (fileName.length() == 26 && getExtension(fileName).equals("sqlite")) {
                return context.getString(R.string.automatic);
            }
        }
        return fileName;
    }

    private String getFileDate(String fileName) {
        // Both accepted lengths leave 19 characters before the dot (22 − 3 and 26 − 7), so
        // substring(9, 19) takes the ten characters that end just before the dot.
        if (fileName.length() == 22 && getExtension(fileName).equals("db")) {
            return fileName.substring(9, 19);
        } else if (fileName.length() == 26 && getExtension(fileName).equals("sqlite")) {
            return fileName.substring(9, 19);
        }
        return "";
    }

    private String getExtension(@NonNull String fileName) {
        // With no dot, lastIndexOf returns −1, so the whole name is returned; "a.b.db" gives "db".
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    }

    private void logMessage(String message) {
        // Uses the same tag as ActivityDropboxLogin, so both classes log under DROPBOX_V2.
        Log.i(TAG, message);
    }

    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }


}
