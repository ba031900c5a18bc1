package mic.app.gastosdiarios_clasico.server.backups;

import android.app.Dialog;
import android.view.View;

public class SaveDatabaseFromJson {

    public static void onDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void updateProgress(SaveDatabaseFromJson a0, int a1, int a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }
}
