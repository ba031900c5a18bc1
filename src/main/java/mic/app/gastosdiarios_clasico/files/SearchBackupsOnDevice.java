package mic.app.gastosdiarios_clasico.files;

import android.app.Dialog;
import android.view.View;

public class SearchBackupsOnDevice {

    public static void onDialogButtonClick(SearchBackupsOnDevice a0, Dialog a1, String a2, View a3) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }
}
