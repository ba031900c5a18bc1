/*
 * Carries a click to one of six static handlers in different classes, holding their arguments in
 * untyped fields that onClick casts back according to the action code. The general constructor
 * lets a caller fill owner, target, data and extra directly. Two typed constructors fix the code
 * and slot layout for the home backup list and the server backup list. Because the casts run only
 * on click, a wrong pairing of code and objects is not caught when the handler is built.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.List;

import mic.app.gastosdiarios_clasico.files.BackupManager;
import mic.app.gastosdiarios_clasico.server.backups.ServerBackups;
import mic.app.gastosdiarios_clasico.server.backups.ServerBackupsS3;

public final class MixedClickHandler implements View.OnClickListener {

    public final int action;
    public final Object owner;
    public final Object data;
    public final Object extra;
    /**
     * Typed as KeyEvent.Callback because both Dialog and View implement that interface, so this
     * slot holds a Dialog for most codes and an ImageView for code 2.
     */
    public final KeyEvent.Callback target;

    /**
     * Argument order is owner, target, data, extra, action; for code 0 target must be a Dialog and
     * data and extra Strings, for code 2 an ImageView and two EditTexts.
     */
    public MixedClickHandler(Object owner, KeyEvent.Callback target, Object data, Object extra, int action) {
        this.action = action;
        this.owner = owner;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Fixes code 3 and puts the second dialog in extra, matching the slots that case 3 casts.
     */
    public MixedClickHandler(ServerBackups owner, List list, Dialog dialog, Dialog dialogMessage) {
        this.action = 3;
        this.owner = owner;
        this.data = list;
        this.target = dialog;
        this.extra = dialogMessage;
    }

    @Override
    public void onClick(View view) {
        // Null passes every cast here, so only an object of the wrong class throws
        // ClassCastException, and only when the view is clicked.
        switch (action) {
            case 0 -> FragmentFrequentRecords.onRecordDialogClick(
                (FragmentFrequentRecords) owner,
                (Dialog) target,
                (String) data,
                (String) extra,
                view);
            case 1 -> FragmentHome.onBackupDialogClick(
                (FragmentHome) owner,
                (List) data,
                (BackupManager) extra,
                (Dialog) target,
                view);
            case 2 -> FragmentSettings.onImageToggleClick(
                (FragmentSettings) owner,
                (ImageView) target,
                (EditText) data,
                (EditText) extra,
                view);
            case 3 -> ServerBackups.onBackupListClick(
                (ServerBackups) owner,
                (List) data,
                (Dialog) target,
                (Dialog) extra,
                view);
            case 4 -> ServerBackups.onBackupFileClick(
                (ServerBackups) owner,
                (Dialog) target,
                (String) data,
                (Dialog) extra,
                view);
            // Code 5 and any other unlisted value reach ServerBackupsS3, which needs owner to be a
            // ServerBackupsS3.
            default -> ServerBackupsS3.onBackupFileClick(
                (ServerBackupsS3) owner,
                (Dialog) target,
                (String) data,
                (Dialog) extra,
                view);
        }
    }

    /**
     * Fixes code 1 with the list in data, the BackupManager in extra and the dialog in target, the
     * slots case 1 reads.
     */
    public MixedClickHandler(FragmentHome owner, List list, BackupManager manager, Dialog dialog) {
        this.action = 1;
        this.owner = owner;
        this.data = list;
        this.extra = manager;
        this.target = dialog;
    }
}
