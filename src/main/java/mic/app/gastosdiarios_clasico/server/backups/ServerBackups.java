/*
 * Shows the backups dialog with the user's e-mail, then loads the backup names into one shared
 * list that the ListView's adapter and its item listener both read. A row click asks for
 * confirmation; on OK, both dialogs close and the backup is restored through SaveDatabaseFromJson.
 * The backup button uploads the database and reports the answer. The static on... methods are the
 * click actions and take the objects the listeners are built with. The kinds and title are
 * protected so a subclass can change them in its constructor, before show reads them.
 */
package mic.app.gastosdiarios_clasico.server.backups;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.MultiActionClickListener;
import mic.app.gastosdiarios_clasico.activities.MultiItemClickListener;
import mic.app.gastosdiarios_clasico.fragments.DialogActionClickListener;
import mic.app.gastosdiarios_clasico.fragments.MixedClickHandler;
import mic.app.gastosdiarios_clasico.server.ServerDailyExpenses4;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;

/**
 * The dialog of the user's backups on the server: lists them, backs the database up, and restores
 * the one picked after a confirmation.
 */
public class ServerBackups {

    protected final Context context;
    protected final RequestBackups request;
    protected final List<String> list = new ArrayList<>();
    // Kinds of MultiItemClickListener for the list, of DialogActionClickListener for the dialog's
    // close, a confirmation's cancel and a message's OK.
    protected int kindItem = 13, kindClose = 13, kindCancel = 14, kindMessage = 15;
    protected int title = R.string.server_backups;
    /**
     * show sets this; search, onUploaded and the click actions use it, so show must run first.
     */
    protected Dialog dialog;
    protected TextView textMessage;
    private ProgressBar progressAction;

    public ServerBackups(Context context) {
        this(context, new RequestBackups(context));
    }

    protected ServerBackups(Context context, RequestBackups request) {
        this.context = context;
        this.request = request;
    }

    public void show() {
        CustomDialog customDialog = new CustomDialog(context);
        dialog = customDialog.buildDialog(R.layout.dialog_server_backups, true);
        customDialog.setTitleDialog(R.id.titleDialog).setText(title);
        customDialog.setTextDialog(R.id.textEmail).setText(new ServerDailyExpenses4(context).getEmail());
        textMessage = customDialog.setTextDialog(R.id.textMessage);
        progressAction = dialog.findViewById(R.id.progressAction);
        // The listener holds this same list, and search refills it in place, so a click always
        // indexes the rows shown.
        customDialog.setListViewDialog(R.id.listView).setOnItemClickListener(new MultiItemClickListener(this, list, dialog, kindItem));
        customDialog.setButtonDialog(R.id.buttonBackup).setOnClickListener(getBackupListener());
        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(new DialogActionClickListener(dialog, kindClose));
        // Reading the list starts as soon as the dialog is built.
        search();
    }

    protected View.OnClickListener getBackupListener() {
        return new MultiActionClickListener(this, list, dialog, 17);
    }

    protected View.OnClickListener getRestoreListener(Dialog confirm, String name) {
        return new MixedClickHandler(this, confirm, name, dialog, 4);
    }

    protected void search() {
        showProgress(R.string.message_progress_07);
        request.search((success, message, backups) -> {
            progressAction.setVisibility(View.GONE);
            textMessage.setText(message);
            // A failed search gives an empty list, so the rows clear and the server's error stays
            // in textMessage.
            list.clear();
            list.addAll(backups);
            // Rows are drawn in the message's current text color.
            int color = textMessage.getCurrentTextColor();
            ((ListView) dialog.findViewById(R.id.listView)).setAdapter(new ArrayAdapter<>(context, R.layout.row_text, R.id.text, list) {
                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    View row = super.getView(position, view, parent);
                    ((TextView) row.findViewById(R.id.text)).setTextColor(color);
                    return row;
                }
            });
        });
    }

    protected void upload() {
        showProgress(R.string.server_message_05);
        request.upload(this::onUploaded);
    }

    // A message with the server's answer; its OK reads the list again after a backup was saved.
    protected void onUploaded(boolean success, String message) {
        progressAction.setVisibility(View.GONE);
        textMessage.setText(message);
        CustomDialog customDialog = new CustomDialog(context);
        Dialog dialogMessage = customDialog.buildDialog(R.layout.dialog_attention, true);
        customDialog.setTextDialog(R.id.textBody).setText(message);
        // On success, the OK handler is built with this object, the list, the backups dialog and
        // the message; onBackupListClick takes those, dismisses the message and searches again. On
        // failure, the OK only closes the message.
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(success
                ? new MixedClickHandler(this, list, dialog, dialogMessage)
                : new DialogActionClickListener(dialogMessage, kindMessage));
    }

    private void showProgress(int message) {
        progressAction.setVisibility(View.VISIBLE);
        textMessage.setText(message);
    }

    protected void confirmRestore(String name) {
        // The question shows the backup's name on its own line after the text.
        confirm(context.getString(R.string.message_question_04) + "\n\n" + name, kindCancel, confirm -> getRestoreListener(confirm, name));
    }

    // A question; its OK gets the listener made for the question's dialog, its cancel closes it.
    protected void confirm(CharSequence question, int cancel, Function<Dialog, View.OnClickListener> ok) {
        CustomDialog customDialog = new CustomDialog(context);
        Dialog confirm = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(question);
        // The listener is made after the question dialog exists, so it can close that dialog.
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(ok.apply(confirm));
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new DialogActionClickListener(confirm, cancel));
    }

    protected void restore(String name) {
        // Built before the download, so its dialog waits while the backup arrives. A failed
        // download ends it with the server's message; a successful one hands the data to save.
        SaveDatabaseFromJson save = new SaveDatabaseFromJson(context);
        request.download(name, (success, message, data) -> {
            if (success) save.save(data);
            else save.finish(message);
        });
    }

    public static void onBackupFileClick(ServerBackups backups, Dialog confirm, String name, Dialog dialog, View view) {
        // Both dialogs close before the restore starts; the restore's own dialog shows its
        // progress.
        confirm.dismiss();
        dialog.dismiss();
        backups.restore(name);
    }

    public static void onBackupListClick(ServerBackups backups, List list, Dialog dialog, Dialog dialogMessage, View view) {
        dialogMessage.dismiss();
        backups.search();
    }

    public static void onDialogButtonClick(ServerBackups backups, List list, Dialog dialog, View view) {
        backups.upload();
    }

    public static void onDialogItemClick(ServerBackups backups, List list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // position indexes the shared list, which holds the names the adapter shows.
        backups.confirmRestore((String) list.get(position));
    }

    public static void onFirstDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onSecondDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onThirdDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
