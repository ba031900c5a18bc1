package mic.app.gastosdiarios_clasico.activities;

import android.database.Cursor;

public class ActivityUpdateWeeks extends android.app.Activity {

    public static void processRecord(ActivityUpdateWeeks a0, Cursor a1, int a2) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }

    public static void updateProgress(ActivityUpdateWeeks a0, int a1, int a2) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }
}
