package mic.app.gastosdiarios_clasico.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import java.util.List;

import mic.app.gastosdiarios_clasico.models.ModelFileBackup;

public class DialogBackups extends androidx.fragment.app.DialogFragment {

    public interface OnBackupSelected {
        void onSelected(ModelFileBackup backup);
    }

    public static DialogBackups newInstance(Context a0, String a1, List<ModelFileBackup> a2, OnBackupSelected a3) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }

    public static void onBackupItemClick(DialogBackups a0, AdapterView<?> a1, View a2, int a3, long a4) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }

    public static void onDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }

    public void setType(int a0, int a1) {
        throw new UnsupportedOperationException("Backups: on the device, export and share, Dropbox, and the database updates");
    }
}
