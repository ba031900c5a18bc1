/*
 * Loads one row of table_movements, chosen by the long extra _id, into fields and views; each
 * field can then be changed and all are written back in a single update. Account, category, sign,
 * date and time live in String fields, while amount and detail stay in their EditTexts until
 * saving. update() repaints the buttons from the fields after every change. Each view in BUTTONS
 * gets a RecordsClickListener with its index as kind, and the pickers get RecordsUpdateListener or
 * RecordsItemClickListener objects bound to this activity. If the row is missing, the activity
 * finishes before any view is wired.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.adapters.AdapterListAccounts;
import mic.app.gastosdiarios_clasico.adapters.AdapterListCategories;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalculator;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalendar;
import mic.app.gastosdiarios_clasico.files.CapturePhotos;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.fragments.FragmentAddRecord;
import mic.app.gastosdiarios_clasico.models.ModelAccounts;
import mic.app.gastosdiarios_clasico.models.ModelCategories;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * Edits the movement whose _id comes in the extra "_id" (MenuRecords): each field, its photo,
 * delete it, or close.
 */
public class ActivityEditRecords extends FragmentActivity {

    // Index = RecordsClickListener's kind.
    private static final int[] BUTTONS = {R.id.buttonSave, R.id.buttonCancel, R.id.buttonDelete, R.id.spinnerDate,
            R.id.buttonCalculator, R.id.spinnerAccount, R.id.spinnerCategory, R.id.imageIncome, R.id.imageExpense,
            R.id.buttonPhoto, R.id.imagePhoto, R.id.buttonDetail, R.id.buttonBack};
    private Functions functions;
    private Database database;
    private CustomDialog customDialog;
    private CapturePhotos capturePhotos;
    private EditText editAmount, editDetail;
    private Button spinnerAccount, spinnerCategory, spinnerDate;
    private ImageButton imageIncome, imageExpense;
    /**
     * Working copy of the movement's columns. time is never edited here, but it is written back
     * together with the date parts.
     */
    private String account, category, sign, date, time, code;
    /**
     * An absent extra gives 0, and a query that finds no row closes the screen.
     */
    private long id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_records);
        functions = new Functions(this);
        database = new Database(this);
        customDialog = new CustomDialog(this);
        id = getIntent().getLongExtra("_id", 0);
        Cursor cursor = database.getReadableDatabase().query("table_movements", null, "_id=?",
                new String[]{String.valueOf(id)}, null, null, null);
        // The cursor is closed before finishing, and return keeps onCreate from touching views
        // that are never set up.
        if (!cursor.moveToFirst()) {
            cursor.close();
            finish();
            return;
        }
        account = database.getString(cursor, "account");
        category = database.getString(cursor, "category");
        sign = database.getString(cursor, "sign");
        date = database.getString(cursor, "date");
        time = database.getString(cursor, "time");
        code = database.getString(cursor, "code");
        // Movements written without a code get one, to name their photo.
        if (code.isEmpty()) code = functions.createCode();

        Theme theme = new Theme(this, getWindow().getDecorView());
        theme.setLayoutMain(R.id.layoutMain);
        theme.setTextView(R.id.textTitle);
        // Only Button views are themed, while every view gets the listener. Each id must exist in
        // the layout, or setOnClickListener is called on null.
        for (int kind = 0; kind < BUTTONS.length; kind++) {
            View view = findViewById(BUTTONS[kind]);
            if (view instanceof Button) theme.setButton(BUTTONS[kind]);
            view.setOnClickListener(new RecordsClickListener(this, kind));
        }
        // The layout's sign indicator and its frequent-records picker are hidden on this screen.
        findViewById(R.id.imageSign).setVisibility(View.GONE);
        findViewById(R.id.spinnerFrequent).setVisibility(View.GONE);
        // The casts require editAmount and editDetail to be EditText views in the layout.
        editAmount = (EditText) theme.setTextView(R.id.editAmount);
        editDetail = (EditText) theme.setTextView(R.id.editDetail);
        spinnerAccount = theme.setSpinner(R.id.spinnerAccount);
        spinnerCategory = theme.setSpinner(R.id.spinnerCategory);
        spinnerDate = theme.setSpinner(R.id.spinnerDate);
        imageIncome = findViewById(R.id.imageIncome);
        imageExpense = findViewById(R.id.imageExpense);
        // The amount is shown through roundDouble, and saving parses the text again with
        // strToDouble.
        editAmount.setText(functions.roundDouble(database.getDouble(cursor, "amount")));
        editDetail.setText(database.getString(cursor, "detail"));
        // The detail field is shown only when the movement has text in it; otherwise the detail
        // button reveals it.
        if (!editDetail.getText().toString().isEmpty()) editDetail.setVisibility(View.VISIBLE);
        // Closed only here because amount and detail are read from it after the views are set up.
        cursor.close();

        // The photo is tied to code, so the code must be settled, and generated above when empty,
        // before this is built.
        capturePhotos = new CapturePhotos(this, null, findViewById(R.id.imagePhoto), code);
        update();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns data is saved; a cancelled pick leaves the current
        // photo as it is.
        if (requestCode == CapturePhotos.REQUEST_PHOTO && resultCode == RESULT_OK && data != null)
            capturePhotos.savePhoto(data.getData());
    }

    private void update() {
        boolean income = sign.equals("+");
        // Exactly one of the two sign images is lit: "+" lights income, and any other sign lights
        // expense.
        imageIncome.setImageResource(income ? R.drawable.circular_income : R.drawable.circular_income_off);
        imageExpense.setImageResource(income ? R.drawable.circular_expense_off : R.drawable.circular_expense);
        spinnerAccount.setText(account);
        // An empty category shows the placeholder prompt rather than a blank label.
        spinnerCategory.setText(category.isEmpty() ? getString(R.string.spinner_category) : category);
        spinnerDate.setText(functions.getDateToDisplay(date));
    }

    // Income and expense have their own categories, so a new sign asks for the category again.
    private void setSign(String newSign) {
        if (!newSign.equals(sign)) category = "";
        sign = newSign;
        update();
    }

    // The columns of the movement that the editor changes, the date parts taken from the date.
    private ContentValues getValues(double amount) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("category", category);
        values.put("amount", amount);
        values.put("sign", sign);
        // Columns that are not put into values keep their stored contents when the row is updated.
        functions.putDateParts(values, date, time);
        values.put("detail", editDetail.getText().toString());
        values.put("code", code);
        return values;
    }

    // Saves every field, with the date parts computed again; the row keeps its id.
    public static void onFirstButtonClick(ActivityEditRecords records, View v) {
        String text = records.editAmount.getText().toString();
        double amount = records.functions.strToDouble(text);
        // When isComplete rejects the values, nothing is written and the editor stays open.
        if (FragmentAddRecord.isComplete(records.customDialog, text, amount, records.category, records.sign)) {
            records.database.getWritableDatabase().update("table_movements", records.getValues(amount), "_id=?",
                    new String[]{String.valueOf(records.id)});
            records.functions.toast(R.string.message_toast_01);
            records.finish();
        }
    }

    public static void onSecondButtonClick(ActivityEditRecords records, View v) {
        records.finish();
    }

    public static void onThirdButtonClick(ActivityEditRecords records, View v) {
        // The row is deleted first, then the photo file named by code. File.delete returns false
        // when no photo exists, and that result is ignored.
        records.database.getWritableDatabase().delete("table_movements", "_id=?", new String[]{String.valueOf(records.id)});
        records.capturePhotos.getFile().delete();
        records.functions.toast(R.string.message_toast_02);
        records.finish();
    }

    public static void onFourthButtonClick(ActivityEditRecords records, View v) {
        // The calendar opens on the current date field. A picked date only replaces the field; it
        // reaches the table only when Save is pressed.
        DialogCalendar.newInstance(records, records.date, new RecordsUpdateListener(records))
                .show(records.getSupportFragmentManager(), "DIALOG_FRAGMENT_CALENDAR");
    }

    public static void onDateUpdated(ActivityEditRecords records, String date) {
        // date keeps its stored form, and getDateToDisplay formats it only for the button.
        records.date = date;
        records.update();
    }

    public static void onFifthButtonClick(ActivityEditRecords records, View v) {
        // The calculator starts from the amount text as typed, and its result replaces that text
        // unparsed; strToDouble reads it when saving.
        DialogCalculator.newInstance(records, records.editAmount.getText().toString(), new RecordsUpdateListener(records))
                .show(records.getSupportFragmentManager(), "DIALOG_FRAGMENT_CALCULATOR");
    }

    public static void onResultUpdated(ActivityEditRecords records, String result) {
        records.editAmount.setText(result);
    }

    public static void onSixthButtonClick(ActivityEditRecords records, View v) {
        ArrayList<ModelAccounts> items = records.database.getListRowAccounts(records.account);
        FragmentAddRecord.showList(records.customDialog, new AdapterListAccounts(records, records.functions.isTablet(), items),
                dialog -> new RecordsItemClickListener(records, items, dialog, 0));
    }

    // Categories belong to an account, so a new account asks for the category again.
    public static void onFirstListItemClick(ActivityEditRecords records, ArrayList items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        String account = ((ModelAccounts) items.get(position)).getAccount();
        if (!account.equals(records.account)) records.category = "";
        records.account = account;
        records.update();
        dialog.dismiss();
    }

    // The categories of the account with the movement's sign; with none, offers to create them.
    public static void onSeventhButtonClick(ActivityEditRecords records, View v) {
        // Categories are fetched for the movement's current sign and account, so after a sign
        // switch only that sign's categories appear.
        ArrayList<ModelCategories> items = new ArrayList<>(records.database.getListRowCategories(records.category,
                records.sign, records.account, false));
        // With no category for this sign and account, nothing can be picked, so the user is
        // offered to create categories instead.
        if (items.isEmpty()) {
            records.customDialog.showDialogCreateCategories(records.account);
        } else {
            FragmentAddRecord.showList(records.customDialog, new AdapterListCategories(records, records.functions.isTablet(), items),
                    dialog -> new RecordsItemClickListener(records, items, dialog, 1));
        }
    }

    public static void onSecondListItemClick(ActivityEditRecords records, ArrayList items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        records.category = ((ModelCategories) items.get(position)).getCategory();
        records.update();
        dialog.dismiss();
    }

    public static void onEighthButtonClick(ActivityEditRecords records, View v) {
        // setSign clears the category only when the sign actually changes, so tapping the sign
        // that is already lit keeps it.
        records.setSign("+");
    }

    public static void onNinthButtonClick(ActivityEditRecords records, View v) {
        records.setSign("-");
    }

    public static void onTenthButtonClick(ActivityEditRecords records, View v) {
        // The chosen photo is handled in onActivityResult when REQUEST_PHOTO returns RESULT_OK
        // with data.
        records.capturePhotos.choosePhoto();
    }

    public static void onEleventhButtonClick(ActivityEditRecords records, View v) {
        records.capturePhotos.showDialog();
    }

    public static void onTwelfthButtonClick(ActivityEditRecords records, View v) {
        // getValues always writes detail, so a revealed field that is left empty saves as empty
        // text.
        records.editDetail.setVisibility(View.VISIBLE);
        records.editDetail.requestFocus();
    }

    /**
     * Like Cancel, this closes without saving anything.
     */
    public static void onThirteenthButtonClick(ActivityEditRecords records, View v) {
        records.finish();
    }
}
