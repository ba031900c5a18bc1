package mic.app.gastosdiarios_clasico.server.backups;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import java.util.List;

public class ServerBackups {

    public static void onBackupFileClick(ServerBackups a0, Dialog a1, String a2, Dialog a3, View a4) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onBackupListClick(ServerBackups a0, List a1, Dialog a2, Dialog a3, View a4) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onDialogButtonClick(ServerBackups a0, List a1, Dialog a2, View a3) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onDialogItemClick(ServerBackups a0, List a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onFirstDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onSecondDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onThirdDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }
}
