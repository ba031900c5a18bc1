package mic.app.gastosdiarios_clasico.dialogs;

import android.app.Dialog;
import android.view.View;

public class DialogShare {

    public static void onDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }

    public static void onLoadingFinished(DialogShare a0, DialogLoading a1, Boolean a2, String a3) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }
}
