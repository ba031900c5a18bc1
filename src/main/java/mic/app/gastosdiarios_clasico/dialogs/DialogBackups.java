/*
 * Shows a list of backup files in a titled dialog and reports the user's choice once through the
 * callback. newInstance stores the context, the email text, the list and the callback on the
 * fragment. setType may change the title and logo before the dialog is shown, and onCreateDialog
 * builds the window and its rows from these values. Picking a row sets selected before dismissing,
 * so the onDismiss that follows does not also report null; any other way of closing reports null.
 */
package mic.app.gastosdiarios_clasico.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.files.BackupManager;
import mic.app.gastosdiarios_clasico.fragments.DialogActionClickListener;
import mic.app.gastosdiarios_clasico.fragments.MultiFragmentItemClickListener;
import mic.app.gastosdiarios_clasico.models.ModelFileBackup;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * The list of backups of one place (setType: its title and kind, 3 for Dropbox). The callback gets
 * the backup picked, or null when the dialog closes without one.
 */
public class DialogBackups extends DialogFragment {

    public interface OnBackupSelected {
        void onSelected(ModelFileBackup backup);
    }

    private Context context;
    private String email;
    private List<ModelFileBackup> list;
    private OnBackupSelected callback;
    /**
     * The title defaults to the device backups string, and type defaults to 0, which shows the app
     * logo rather than the Dropbox one.
     */
    private int title = R.string.backups_device, type;
    private boolean selected;

    public static DialogBackups newInstance(Context context, String email, List<ModelFileBackup> list, OnBackupSelected callback) {
        DialogBackups dialogBackups = new DialogBackups();
        dialogBackups.context = context;
        dialogBackups.email = email;
        dialogBackups.list = list;
        dialogBackups.callback = callback;
        return dialogBackups;
    }

    /**
     * Call this before the dialog is shown, because onCreateDialog reads both values only once.
     */
    public void setType(int title, int type) {
        this.title = title;
        this.type = type;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_backups);
        Theme theme = new Theme(context, dialog.getWindow().getDecorView());
        dialog.getWindow().setBackgroundDrawable(theme.getDialogBackgroundDrawable());
        theme.setImageDialog(R.id.imageLogo).setImageResource(type == BackupManager.DROPBOX ? R.drawable.dropbox : R.drawable.icon_daily_expenses_2);
        theme.setTitleDialog(R.id.textTitle).setText(title);
        theme.setTextDialog(R.id.textEmail).setText(email);

        // Each backup becomes a two-line row with the file name on top and the format and date
        // below, separated by two spaces.
        List<Map<String, String>> rows = new ArrayList<>();
        for (ModelFileBackup backup : list) {
            Map<String, String> row = new HashMap<>();
            row.put("name", backup.getFileName());
            row.put("info", backup.getFileFormat() + "  " + backup.getFileDate());
            rows.add(row);
        }
        ListView listView = theme.setListView(R.id.listView);
        listView.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "info"}, new int[]{android.R.id.text1, android.R.id.text2}) {
            // Overridden only to restyle the two stock text views after SimpleAdapter has bound
            // them.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Theme row = new Theme(context, view);
                row.setTextDialog(android.R.id.text1);
                row.setTextDialog(android.R.id.text2);
                return view;
            }
        });
        listView.setOnItemClickListener(new MultiFragmentItemClickListener(8, this));
        theme.setButtonDialog(R.id.buttonClose).setOnClickListener(new DialogActionClickListener(dialog, 27));
        return dialog;
    }

    /**
     * The choice is marked before dismiss, because dismiss triggers onDismiss, which would
     * otherwise report null first. The position indexes the list given to newInstance, which the
     * rows mirror one for one.
     */
    public static void onBackupItemClick(DialogBackups dialogBackups, AdapterView<?> parent, View view, int position, long id) {
        dialogBackups.selected = true;
        dialogBackups.dismiss();
        dialogBackups.callback.onSelected(dialogBackups.list.get(position));
    }

    public static void onDialogClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every close, including the one after a pick, so the flag keeps the callback
        // to a single call.
        if (!selected)
            callback.onSelected(null);
    }
}
