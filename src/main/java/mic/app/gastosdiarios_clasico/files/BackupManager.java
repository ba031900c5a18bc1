package mic.app.gastosdiarios_clasico.files;

import android.content.Context;
import java.io.File;

public class BackupManager {

    public boolean copyFile(File a0, File a1) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }

    public BackupManager(Context a0) {
    }

    public void saveBackupDate(int a0) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }
}
