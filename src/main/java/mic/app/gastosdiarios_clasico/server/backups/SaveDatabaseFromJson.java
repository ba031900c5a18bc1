/*
 * Builds a progress dialog whose close button stays hidden. save then runs on a new thread: it
 * counts the backup's rows, and in one transaction empties each local table and inserts its rows,
 * posting progress to the main thread after each row. Any JSON or SQL error leaves the transaction
 * unmarked, so endTransaction rolls all of it back and the dialog shows the error instead of the
 * success text. finish and updateProgress change views, so they run on the main thread.
 */
package mic.app.gastosdiarios_clasico.server.backups;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.DeferredTaskRunner;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.fragments.DialogActionClickListener;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;

/**
 * Rebuilds the database from a backup in JSON (as RequestBackups makes it) in one transaction on
 * a worker thread, with its progress in a dialog. Each table of the database is emptied and gets
 * the backup's rows.
 */
public class SaveDatabaseFromJson {

    private final Context context;
    /**
     * Carries work from the save thread to the main thread, where the views may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ProgressBar progressBar;
    private final TextView textMessage;
    private final Button buttonClose;

    // Shows the dialog, with a waiting message until save or finish is called.
    public SaveDatabaseFromJson(Context context) {
        this.context = context;
        CustomDialog customDialog = new CustomDialog(context);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_save_json, false);
        customDialog.setTitleDialog(R.id.titleDialog);
        textMessage = customDialog.setTextDialog(R.id.textMessage);
        progressBar = dialog.findViewById(R.id.progressBar);
        buttonClose = customDialog.setButtonDialog(R.id.buttonClose);
        buttonClose.setOnClickListener(new DialogActionClickListener(dialog, 12));
        // Stays hidden while the restore runs, so the dialog can't be closed; finish shows it.
        buttonClose.setVisibility(View.GONE);
    }

    public void save(JSONObject data) {
        new Thread(() -> {
            String message = context.getString(R.string.message_information_02);
            SQLiteDatabase db = new Database(context).getWritableDatabase();
            db.beginTransaction();
            try {
                List<String> tables = RequestBackups.getTables(db);
                int total = 0;
                // The total is counted before any delete. A database table missing from the backup
                // throws here, and the rollback leaves the data untouched. Tables that are in the
                // backup but not in the database are ignored.
                for (String table : tables) total += data.getJSONArray(table).length();
                int done = 0;
                for (String table : tables) {
                    db.delete(table, null, null);
                    JSONArray rows = data.getJSONArray(table);
                    for (int i = 0; i < rows.length(); i++) {
                        db.insertOrThrow(table, null, getValues(rows.getJSONObject(i)));
                        // The runner gets the number of rows done so far and the total: two tables
                        // of 3 and 2 rows post 1 to 5 of 5.
                        handler.post(new DeferredTaskRunner(++done, total, 2, this));
                    }
                }
                db.setTransactionSuccessful();
            } catch (JSONException | SQLException e) {
                message = context.getString(R.string.message_attention_04) + "\n\n" + e.getMessage();
            } finally {
                db.endTransaction();
            }
            // message is reassigned in the catch, so the lambda needs this final copy.
            String text = message;
            handler.post(() -> finish(text));
        }).start();
    }

    private static ContentValues getValues(JSONObject row) throws JSONException {
        ContentValues values = new ContentValues();
        for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = row.get(key);
            // Parsed JSON gives Integer or Long for whole numbers and Double for others. Booleans
            // and nested values are stored as their text, and JSON null as SQL NULL.
            if (value instanceof Integer || value instanceof Long) values.put(key, ((Number) value).longValue());
            else if (value instanceof Number) values.put(key, ((Number) value).doubleValue());
            else if (value == JSONObject.NULL) values.putNull(key);
            else values.put(key, value.toString());
        }
        return values;
    }

    public void finish(String message) {
        progressBar.setVisibility(View.GONE);
        textMessage.setText(message);
        buttonClose.setVisibility(View.VISIBLE);
    }

    public static void onDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void updateProgress(SaveDatabaseFromJson save, int done, int total) {
        // The bar starts indeterminate; the first row switches it to a count from 0 to total.
        save.progressBar.setIndeterminate(false);
        save.progressBar.setMax(total);
        save.progressBar.setProgress(done);
        save.textMessage.setText(save.context.getString(R.string.server_message_06, done, total));
    }
}
