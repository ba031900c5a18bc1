/*
 * Builds a list of the backup files that BackupManager finds on the device and shows it in a
 * DialogBackups. Each entry is marked automatic or user-made and stamped with its last-modified
 * time. Picking one opens a confirmation dialog, and its OK button restores that file through
 * BackupManager and reports how it went. If there are no backups, a notice is shown and nothing
 * else happens.
 */
package mic.app.gastosdiarios_clasico.files;

import android.app.Dialog;
import android.text.format.DateFormat;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.MultiActionClickListener;
import mic.app.gastosdiarios_clasico.dialogs.DialogBackups;
import mic.app.gastosdiarios_clasico.models.ModelFileBackup;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;

/**
 * Lists the backups kept on the device; the one picked replaces the database after a question.
 */
public class SearchBackupsOnDevice {

    private final FragmentActivity activity;
    private final BackupManager backupManager;
    private final CustomDialog customDialog;

    public SearchBackupsOnDevice(FragmentActivity activity) {
        this.activity = activity;
        backupManager = new BackupManager(activity);
        customDialog = new CustomDialog(activity);
    }

    public void search() {
        List<ModelFileBackup> list = new ArrayList<>();
        for (File file : backupManager.listBackups()) {
            // The automatic backups' names, as DropboxV2 tells them apart.
            boolean automatic = file.getName().length() == 26 && file.getName().endsWith(".sqlite");
            String type = activity.getString(automatic ? R.string.automatic : R.string.user);
            // The time is the file's last-modified time, formatted in the device's local time zone
            // as "yyyy-MM-dd HH:mm".
            list.add(new ModelFileBackup(file.getName(), DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()).toString(), type, 0));
        }
        // An empty list ends the search with a notice instead of an empty dialog.
        if (list.isEmpty()) {
            customDialog.showDialog(R.string.backups_none, "", R.layout.dialog_attention);
            return;
        }
        DialogBackups dialogBackups = DialogBackups.newInstance(activity, backupManager.getFolder().getPath(), list, backup -> {
            // A null pick closes without asking. A real pick is turned back into its File by name
            // through getFileContainer.
            if (backup != null)
                confirm(backupManager.getFileContainer(backup.getFileName()));
        });
        dialogBackups.setType(R.string.backups_device, BackupManager.DEVICE);
        dialogBackups.show(activity.getSupportFragmentManager(), "");
    }

    private void confirm(File file) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(activity.getString(R.string.message_question_04) + "\n\n" + file.getName());
        // Both buttons carry kind 6 and this dialog. OK carries the chosen file's path and Cancel
        // a null one, which is how the handler tells them apart.
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new MultiActionClickListener(this, dialog, file.getPath(), 6));
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new MultiActionClickListener(this, dialog, null, 6));
    }

    /**
     * A null path is the cancel button.
     */
    public static void onDialogButtonClick(SearchBackupsOnDevice search, Dialog dialog, String path, View v) {
        dialog.dismiss();
        if (path == null)
            return;
        // The dialog is closed before anything else in both cases. The message that follows names
        // the file and depends only on the boolean that restore returns.
        boolean restored = search.backupManager.restore(new File(path));
        search.customDialog.showDialog(restored ? R.string.message_information_02 : R.string.message_attention_04,
                new File(path).getName(), R.layout.dialog_attention);
    }
}
