/*
 * Shows an edit and delete menu for one movement of an AdapterList and carries out the choice.
 * setValues, and setTotal where a total is shown, must be called before showDialog, which also
 * stores the pressed row view for the delete animation. onMenuItemClick opens ActivityEditRecords
 * with the stored id and account, or opens a confirmation whose OK runs delete. delete removes the
 * movement's row and photo, requeries the adapter's cursor and rewrites the total from the rows
 * that remain.
 */
package mic.app.gastosdiarios_clasico.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityEditRecords;
import mic.app.gastosdiarios_clasico.adapters.AdapterImageText;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.fragments.DialogActionClickListener;
import mic.app.gastosdiarios_clasico.fragments.RecordsItemClickListener;

/**
 * The menu of one movement of an AdapterList: edit opens ActivityEditRecords on it, delete removes
 * it after a confirmation, refreshes the list and the total.
 */
public class MenuRecords {

    /**
     * Positions match the order of getListActions: edit first, then delete.
     */
    private static final int OPTION_EDIT = 0;
    private static final int OPTION_DELETE = 1;
    private final Context context;
    private final AdapterList adapter;
    private final Functions functions;
    /**
     * id, account, textTotal and view describe the row last acted on; each menu call overwrites
     * them.
     */
    private long id;
    private String account;
    private TextView textTotal;
    private View view;

    public MenuRecords(Context context, AdapterList adapter) {
        this.context = context;
        this.adapter = adapter;
        this.functions = new Functions(context);
    }

    /**
     * The account is the one the list shows ("*" for any), handed on to the editor.
     */
    public void setValues(long id, String account) {
        this.id = id;
        this.account = account;
    }

    /**
     * Optional; while it is null, delete skips recomputing the total.
     */
    public void setTotal(TextView textTotal) {
        this.textTotal = textTotal;
    }

    public void showDialog(View view) {
        this.view = view;
        Dialog dialog = new CustomDialog(context).buildDialog(R.layout.dialog_listview, true);
        ListView listView = dialog.findViewById(R.id.listView);
        // false picks the icons for a light background.
        listView.setAdapter(new AdapterImageText(context, functions.isTablet(), functions.getListActions(false), true));
        listView.setOnItemClickListener(new RecordsItemClickListener(this, dialog, 2));
    }

    public static void onMenuItemClick(MenuRecords owner, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        // The menu closes before either action; positions other than the two options do nothing.
        dialog.dismiss();
        if (position == OPTION_EDIT) {
            Intent intent = new Intent(owner.context, ActivityEditRecords.class);
            intent.putExtra("_id", owner.id);
            intent.putExtra("account", owner.account);
            owner.context.startActivity(intent);
        } else if (position == OPTION_DELETE) {
            owner.showDialogDelete();
        }
    }

    public static void onDialogClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void showDialogDelete() {
        CustomDialog customDialog = new CustomDialog(context);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(R.string.message_delete_movement);
        // The confirmation closes before delete runs.
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            dialog.dismiss();
            delete();
        });
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new DialogActionClickListener(dialog, 26));
    }

    private void delete() {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.delete));
        SQLiteDatabase db = new Database(context).getWritableDatabase();
        String[] args = {String.valueOf(id)};
        // The movement's photo goes with it.
        String code = DatabaseUtils.stringForQuery(db, "SELECT code FROM table_movements WHERE _id=?", args);
        // The photo is named by the movement's code under files/photos; File.delete just returns
        // false when there is none. stringForQuery throws if the id has no row, so nothing is
        // deleted then.
        new File(new File(context.getFilesDir(), "photos"), code + ".jpg").delete();
        db.delete("table_movements", "_id=?", args);
        Cursor cursor = adapter.getCursor();
        // requery reruns the cursor's query so that the deleted row drops out before the list is
        // redrawn.
        cursor.requery();
        adapter.notifyDataSetChanged();
        if (textTotal != null) {
            double total = 0.0;
            // The total is the plain sum of the amount column over the remaining rows;
            // getColumnIndexOrThrow needs that column in the cursor.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
                total += cursor.getDouble(cursor.getColumnIndexOrThrow("amount"));
            textTotal.setText(new Currency(context).format(total));
        }
        functions.toast(R.string.message_toast_02);
    }
}
