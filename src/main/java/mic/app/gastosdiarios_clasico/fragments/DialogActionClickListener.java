/*
 * Serves as one shared click listener for dialog buttons across many screens and helpers: each
 * instance holds a dialog and an action code, and a click passes both, with the clicked view, to
 * the static handler that the code selects. Targets include intro, report, settings, backup,
 * balance, custom-dialog, record-menu, share and Dropbox handlers. The number is the only link
 * between the code that builds a listener and the handler that runs, so renumbering a case changes
 * what every existing listener with that code reaches.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios_clasico.dialogs.DialogBackups;
import mic.app.gastosdiarios_clasico.dialogs.DialogShare;
import mic.app.gastosdiarios_clasico.dropbox.DropboxV2;
import mic.app.gastosdiarios_clasico.server.backups.SaveDatabaseFromJson;
import mic.app.gastosdiarios_clasico.server.backups.ServerBackups;
import mic.app.gastosdiarios_clasico.server.backups.ServerBackupsS3;
import mic.app.gastosdiarios_clasico.utils.BalanceView;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.MenuRecords;

public final class DialogActionClickListener implements View.OnClickListener {

    /**
     * Handed unchanged to whichever handler runs; this class never shows or dismisses the dialog
     * itself.
     */
    public final Dialog dialog;
    /**
     * Selects the handler and cannot change after construction; 0 to 28 each have their own case.
     */
    public final int action;

    public DialogActionClickListener(Dialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Codes 3 to 11 all go to FragmentSettings, 13 to 15 to ServerBackups, 16 to 18 to
        // ServerBackupsS3 and 20 to 25 to CustomDialog, in the order of their first-to-last
        // handler names.
        switch (action) {
            case 0 -> FragmentIntro01.onIntroDialogClick(dialog, v);
            case 1 -> FragmentReportByCategory.onReportDialogClick(dialog, v);
            case 2 -> FragmentReportByDate.onReportDialogClick(dialog, v);
            case 3 -> FragmentSettings.onFirstDialogClick(dialog, v);
            case 4 -> FragmentSettings.onSecondDialogClick(dialog, v);
            case 5 -> FragmentSettings.onThirdDialogClick(dialog, v);
            case 6 -> FragmentSettings.onFourthDialogClick(dialog, v);
            case 7 -> FragmentSettings.onFifthDialogClick(dialog, v);
            case 8 -> FragmentSettings.onSixthDialogClick(dialog, v);
            case 9 -> FragmentSettings.onSeventhDialogClick(dialog, v);
            case 10 -> FragmentSettings.onEighthDialogClick(dialog, v);
            case 11 -> FragmentSettings.onNinthDialogClick(dialog, v);
            case 12 -> SaveDatabaseFromJson.onDialogClick(dialog, v);
            case 13 -> ServerBackups.onFirstDialogClick(dialog, v);
            case 14 -> ServerBackups.onSecondDialogClick(dialog, v);
            case 15 -> ServerBackups.onThirdDialogClick(dialog, v);
            case 16 -> ServerBackupsS3.onFirstDialogClick(dialog, v);
            case 17 -> ServerBackupsS3.onSecondDialogClick(dialog, v);
            case 18 -> ServerBackupsS3.onThirdDialogClick(dialog, v);
            case 19 -> BalanceView.onDialogClick(dialog, v);
            case 20 -> CustomDialog.onFirstDialogClick(dialog, v);
            case 21 -> CustomDialog.onSecondDialogClick(dialog, v);
            case 22 -> CustomDialog.onThirdDialogClick(dialog, v);
            case 23 -> CustomDialog.onFourthDialogClick(dialog, v);
            case 24 -> CustomDialog.onFifthDialogClick(dialog, v);
            case 25 -> CustomDialog.onSixthDialogClick(dialog, v);
            case 26 -> MenuRecords.onDialogClick(dialog, v);
            case 27 -> DialogBackups.onDialogClick(dialog, v);
            case 28 -> DialogShare.onDialogClick(dialog, v);
            // Any code outside 0 to 28, for example 29 or -1, ends up in DropboxV2.dismissDialog,
            // so a wrong number runs that handler instead of throwing.
            default -> DropboxV2.dismissDialog(dialog, v);
        }
    }

}
