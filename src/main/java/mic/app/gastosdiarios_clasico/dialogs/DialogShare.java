/*
 * Offers two ways to send the movements out: share a CSV through the system chooser or upload it
 * to Dropbox. Either button closes this dialog and runs the export on a DialogLoading worker. When
 * the export ends, onLoadingFinished removes the loading dialog and then either acts on the file
 * path or shows the error.
 */
package mic.app.gastosdiarios_clasico.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.privacysandbox.ads.adservices.java.internal.CallbackDispatcher;

import java.io.File;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.dropbox.DropboxV2;
import mic.app.gastosdiarios_clasico.files.BackupManager;
import mic.app.gastosdiarios_clasico.fragments.DialogActionClickListener;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;

/**
 * Exports the movements to a CSV file, then shares it (ACTION_SEND) or uploads it to Dropbox.
 */
public class DialogShare {

    private final Context context;
    private final CustomDialog customDialog;
    /**
     * Set by export just before the work starts and read when the work finishes, since the static
     * handler receives only this instance.
     */
    private boolean toDropbox;

    public DialogShare(Context context) {
        this.context = context;
        customDialog = new CustomDialog(context);
    }

    public Dialog show() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_share, true);
        customDialog.setTitleDialog(R.id.titleDialog);
        customDialog.setTextDialog(R.id.textBody);
        customDialog.setButtonDialog(R.id.buttonShare).setOnClickListener(v -> export(dialog, false));
        customDialog.setButtonDialog(R.id.buttonDropbox).setOnClickListener(v -> export(dialog, true));
        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(new DialogActionClickListener(dialog, 28));
        return dialog;
    }

    private void export(Dialog dialog, boolean dropbox) {
        dialog.dismiss();
        toDropbox = dropbox;
        BackupManager backupManager = new BackupManager(context);
        DialogLoading loading = new DialogLoading(context, R.string.backups_exporting);
        // The work returns the exported file's path, which reaches onLoadingFinished as result.
        loading.start(() -> backupManager.exportMovements().getPath(), new CallbackDispatcher(0, this, loading));
    }

    public static void onDialogClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void onLoadingFinished(DialogShare share, DialogLoading loading, Boolean success, String result) {
        loading.dismiss();
        if (!success) {
            // On failure, result holds the exception's message, which can be null; valueOf turns
            // that into the text 'null'.
            share.customDialog.showDialog(R.string.message_error_try_again, String.valueOf(result), R.layout.dialog_attention);
        } else if (share.toDropbox) {
            new DropboxV2(share.context).startUploadFile(new File(result));
        } else {
            Context context = share.context;
            // The content URI's authority is the package name plus '.files'.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", new File(result));
            // The subject is the file name taken from the URI's last segment, and the read-grant
            // flag lets the app the user picks open the file.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/csv")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .putExtra(Intent.EXTRA_SUBJECT, uri.getLastPathSegment())
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.backups_share)));
        }
    }
}
