/*
 * The same dialog as ServerBackups, for the "s3" store, with its own kinds and title. The backup
 * button first asks a question; its OK dismisses the question and uploads. The upload's answer
 * shows as a toast, and the list is read again whether or not the backup succeeded.
 */
package mic.app.gastosdiarios_clasico.server.backups;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.MultiActionClickListener;
import mic.app.gastosdiarios_clasico.fragments.MixedClickHandler;

/**
 * The dialog of the user's backups in the server's S3 store; it confirms before a backup.
 */
public class ServerBackupsS3 extends ServerBackups {

    public ServerBackupsS3(Context context) {
        super(context, new RequestBackupsS3(context));
        // Set after super, which only stores the context and request; show reads them later.
        kindItem = -1;
        kindClose = 16;
        kindCancel = 18;
        kindMessage = 17;
        title = R.string.server_backups_s3;
    }

    @Override
    protected View.OnClickListener getBackupListener() {
        // The question's cancel kind is kindMessage, which is 17 here.
        return v -> confirm(context.getText(R.string.server_message_07), kindMessage,
                confirm -> new MultiActionClickListener(this, confirm, dialog, 18));
    }

    @Override
    protected View.OnClickListener getRestoreListener(Dialog confirm, String name) {
        return new MixedClickHandler(this, confirm, name, dialog, -1);
    }

    @Override
    protected void onUploaded(boolean success, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        // Reads the list again even after a failure; search shows its own progress and message.
        search();
    }

    public static void onBackupFileClick(ServerBackupsS3 backups, Dialog confirm, String name, Dialog dialog, View view) {
        ServerBackups.onBackupFileClick(backups, confirm, name, dialog, view);
    }

    public static void onDialogButtonClick(ServerBackupsS3 backups, Dialog confirm, Dialog dialog, View view) {
        // The question closes first, then the upload starts with its progress bar in the main
        // dialog.
        confirm.dismiss();
        backups.upload();
    }

    public static void onDialogItemClick(ServerBackupsS3 backups, List list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        ServerBackups.onDialogItemClick(backups, list, dialog, parent, view, position, id);
    }

    public static void onFirstDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onSecondDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onThirdDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
