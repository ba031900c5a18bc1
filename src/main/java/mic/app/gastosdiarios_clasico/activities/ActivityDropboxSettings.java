package mic.app.gastosdiarios_clasico.activities;

import android.view.View;

public class ActivityDropboxSettings extends android.app.Activity {

    public static void onFirstButtonClick(ActivityDropboxSettings a0, View a1) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }

    public static void onSecondButtonClick(ActivityDropboxSettings a0, View a1) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }

    public static void onThirdButtonClick(ActivityDropboxSettings a0, View a1) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }
}
