/*
 * Builds the add-record form and gives each button an AddRecordClickListener. Static handlers such
 * as onDateSelected, onCalculatorResult and the list-item handlers write the results of the
 * calendar, calculator and list dialogs into the fragment's fields. The form's state lives in
 * plain fields (account, category, sign, date, code), which update() copies onto the spinners and
 * the sign image; the amount and detail stay in their EditTexts. A save writes one movement under
 * the current code, gives the photo helper a new code, and clears the form but keeps the account.
 * Other screens reuse the static isComplete and showList; the static handlers take the fragment as
 * their first argument.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.function.Function;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.adapters.AdapterListAccounts;
import mic.app.gastosdiarios_clasico.adapters.AdapterListCategories;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalculator;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalendar;
import mic.app.gastosdiarios_clasico.files.CapturePhotos;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.models.ModelAccounts;
import mic.app.gastosdiarios_clasico.models.ModelCategories;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * Adds a movement: the category chosen gives its sign (income or expense), with account, amount,
 * date, detail and a photo, or everything filled from a frequent record.
 */
public class FragmentAddRecord extends Fragment {

    // Index = AddRecordClickListener's kind; the photo's preview is kind 7 as well.
    private static final int[] BUTTONS = {R.id.buttonSave, R.id.buttonCancel, R.id.spinnerDate, R.id.buttonCalculator,
            R.id.spinnerCategory, R.id.spinnerAccount, R.id.spinnerFrequent, R.id.buttonPhoto, R.id.buttonDetail};
    /**
     * Set in onAttach, which Android runs before onCreateView, so the helpers built there already
     * have it.
     */
    private Context context;
    private Functions functions;
    private Database database;
    private CustomDialog customDialog;
    private CapturePhotos capturePhotos;
    private EditText editAmount, editDetail;
    private Button spinnerAccount, spinnerCategory, spinnerDate;
    private ImageView imageSign;
    /**
     * sign is "+" for income; any other value draws the expense image. clear() resets sign to
     * startSign. code ties a movement to its photo and changes after each save.
     */
    private String account, category, sign, date, code, startSign;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_record, container, false);
        functions = new Functions(context);
        database = new Database(context);
        customDialog = new CustomDialog(context);

        Theme theme = new Theme(context, view);
        theme.setLayoutMain(R.id.layoutMain);
        theme.setTextView(R.id.textTitle);
        imageSign = view.findViewById(R.id.imageSign);
        editAmount = (EditText) theme.setTextView(R.id.editAmount);
        editDetail = (EditText) theme.setTextView(R.id.editDetail);
        // kind is the array index, so reordering BUTTONS changes which action each button runs.
        for (int kind = 0; kind < BUTTONS.length; kind++)
            theme.setButton(BUTTONS[kind]).setOnClickListener(new AddRecordClickListener(this, kind));
        // The preview shares kind 7 with buttonPhoto; onPhotoClick tells the two apart by view id.
        view.findViewById(R.id.imagePhoto).setOnClickListener(new AddRecordClickListener(this, 7));
        spinnerAccount = theme.setSpinner(R.id.spinnerAccount);
        spinnerCategory = theme.setSpinner(R.id.spinnerCategory);
        spinnerDate = theme.setSpinner(R.id.spinnerDate);

        // FragmentHome hands on the sign chosen there and the amount of its calculator.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        // With no arguments the form opens as an expense.
        startSign = arguments.getString("sign", "-");
        account = database.getFirstSelectedAccount();
        // The code must exist before CapturePhotos is built, because the helper is given it for
        // the photo.
        code = functions.createCode();
        capturePhotos = new CapturePhotos(context, this, view.findViewById(R.id.imagePhoto), code);
        // clear() empties editAmount, so the amount handed on is set after it; in the other order
        // it would be wiped.
        clear();
        editAmount.setText(arguments.getString("amount", ""));
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returned data is saved; cancelled or other results are
        // ignored.
        if (requestCode == CapturePhotos.REQUEST_PHOTO && resultCode == Activity.RESULT_OK && data != null)
            capturePhotos.savePhoto(data.getData());
    }

    // A fresh form: today, no category, no amount, no detail; the account stays.
    private void clear() {
        category = null;
        // The sign goes back to the one the screen opened with, not to the sign of the last
        // category chosen.
        sign = startSign;
        date = functions.getDate();
        editAmount.setText("");
        editDetail.setText("");
        spinnerCategory.setText(R.string.spinner_category);
        update();
    }

    private void update() {
        // Any sign but "+" shows the expense image.
        imageSign.setImageResource(sign.equals("+") ? R.drawable.sign_big_income : R.drawable.sign_big_expense);
        spinnerAccount.setText(account);
        spinnerDate.setText(functions.getDateToDisplay(date));
    }

    private void save() {
        String text = editAmount.getText().toString();
        double amount = functions.strToDouble(text);
        // Nothing is written unless isComplete passes; on failure the form keeps its values for
        // correction.
        if (isComplete(customDialog, text, amount, category, sign)) {
            database.writeMovement(account, category, amount, sign, date, functions.getTime(),
                    editDetail.getText().toString(), code);
            functions.toast(R.string.message_toast_01);
            // A new code after each write keeps the next record and its photo apart from the one
            // just saved; the photo helper must be given it too.
            code = functions.createCode();
            capturePhotos.setCode(code);
            clear();
        }
    }

    // An empty amount or no category shows the attention dialog; shared by the editor, budgets and agenda.
    public static boolean isComplete(CustomDialog customDialog, String text, double amount, String category, String sign) {
        // The amount check comes first: an amount of 0.0 with no category shows only the amount
        // message.
        if (amount == 0.0 || text.isEmpty()) {
            customDialog.showDialog(R.string.message_attention_01, "", R.layout.dialog_attention);
        } else if (category == null || category.isEmpty()) {
            // The wording follows the sign: "+" gets the income message, any other sign the
            // expense one.
            customDialog.showDialog(sign.equals("+") ? R.string.message_attention_11 : R.string.message_attention_02,
                    "", R.layout.dialog_attention);
        } else {
            // Reached only with a nonzero amount, non-empty text and a non-empty category.
            return true;
        }
        return false;
    }

    // A list dialog with the adapter; its click listener is made for the dialog.
    public static void showList(CustomDialog customDialog, ListAdapter adapter, Function<Dialog, AdapterView.OnItemClickListener> listener) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        listView.setAdapter(adapter);
        // The factory is given the built dialog, so the item handler can dismiss it.
        listView.setOnItemClickListener(listener.apply(dialog));
    }

    public static void onSaveClick(FragmentAddRecord record, View v) {
        record.save();
    }

    // Drops the unsaved photo and goes back to the home screen.
    public static void onCancelClick(FragmentAddRecord record, View v) {
        // The photo file for the current code is deleted, because the record it belongs to is
        // never saved.
        record.capturePhotos.getFile().delete();
        ((ActivityMain) record.requireActivity()).showFragment(new FragmentHome());
    }

    public static void onDateClick(FragmentAddRecord record, View v) {
        // The calendar opens on the form's current date.
        DialogCalendar calendar = DialogCalendar.newInstance(record.context, record.date, new AddRecordCallbacks(record));
        calendar.show(record.getParentFragmentManager(), "DIALOG_FRAGMENT_CALENDAR");
    }

    public static void onDateSelected(FragmentAddRecord record, String date) {
        record.date = date;
        // update() redraws the date button from the new value.
        record.update();
    }

    public static void onCalculatorClick(FragmentAddRecord record, View v) {
        // The calculator starts from whatever the amount field holds, empty text included.
        DialogCalculator calculator = DialogCalculator.newInstance(record.context, record.editAmount.getText().toString(),
                new AddRecordCallbacks(record));
        calculator.show(record.getParentFragmentManager(), "DIALOG_FRAGMENT_CALCULATOR");
    }

    public static void onCalculatorResult(FragmentAddRecord record, String number) {
        record.editAmount.setText(number);
    }

    // The categories of the account, those of the current sign first; with none, offers to create them.
    public static void onCategoryClick(FragmentAddRecord record, View v) {
        // The button's text is passed on; when no category is chosen, that text is the placeholder
        // label.
        String current = record.spinnerCategory.getText().toString();
        String other = record.sign.equals("+") ? "-" : "+";
        // Categories of the current sign come first: with sign "-", the expense ones lead and the
        // income ones follow.
        ArrayList<ModelCategories> items = new ArrayList<>(record.database.getListRowCategories(current, record.sign, record.account, false));
        items.addAll(record.database.getListRowCategories(current, other, record.account, false));
        // Empty only when the account has no categories of either sign.
        if (items.isEmpty()) {
            record.customDialog.showDialogCreateCategories(record.account);
        } else {
            showList(record.customDialog, new AdapterListCategories(record.context, record.functions.isTablet(), items),
                    dialog -> new AddRecordItemClickListener(record, items, dialog, 0));
        }
    }

    public static void onCategoryItemClick(FragmentAddRecord record, ArrayList items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        // items is the list the adapter shows, so position indexes it directly.
        ModelCategories item = (ModelCategories) items.get(position);
        record.category = item.getCategory();
        // The sign comes from the category, so picking an income category turns the form to "+"
        // and update() swaps the image.
        record.sign = item.getSign();
        record.spinnerCategory.setText(record.category);
        record.update();
        dialog.dismiss();
    }

    public static void onAccountClick(FragmentAddRecord record, View v) {
        ArrayList<ModelAccounts> items = record.database.getListRowAccounts(record.account);
        showList(record.customDialog, new AdapterListAccounts(record.context, record.functions.isTablet(), items),
                dialog -> (parent, view, position, id) -> {
                    // position indexes the same items list that was given to the adapter.
                    record.account = items.get(position).getAccount();
                    // Categories belong to an account, so a new account asks for its category again.
                    record.category = null;
                    record.spinnerCategory.setText(R.string.spinner_category);
                    record.update();
                    dialog.dismiss();
                });
    }

    public static void onFrequentRecordsClick(FragmentAddRecord record, View v) {
        ArrayList<String> titles = new ArrayList<>();
        // Titles are read in _id order; onFrequentRecordItemClick re-reads the same table in the
        // same order, so a list position points to the same row.
        Cursor cursor = record.database.getCursorOrder("table_automatics", "title", "_id");
        while (cursor.moveToNext()) titles.add(cursor.getString(0));
        cursor.close();
        if (titles.isEmpty()) {
            // With no frequent records, only a toast shows and no dialog is built.
            record.functions.toast(R.string.records_no_frequent);
        } else {
            Dialog dialog = record.customDialog.buildDialog(R.layout.dialog_listview, true);
            ListView listView = record.functions.createListToChoose(dialog, "", titles);
            listView.setOnItemClickListener(new AddRecordItemClickListener(record, titles, dialog, 1));
        }
    }

    public static void onFrequentRecordItemClick(FragmentAddRecord record, ArrayList items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        Database database = record.database;
        Cursor cursor = database.getCursorOrder("table_automatics", "*", "_id");
        // If no row is at that position, the form is left as it was, but the dialog still closes.
        if (cursor.moveToPosition(position)) {
            record.account = database.getString(cursor, "account");
            record.category = database.getString(cursor, "category");
            record.sign = database.getString(cursor, "sign");
            record.spinnerCategory.setText(record.category);
            // The amount is rounded into text for the field; date and code are not touched, so the
            // movement keeps the form's date and photo code.
            record.editAmount.setText(record.functions.roundDouble(database.getDouble(cursor, "amount")));
            record.editDetail.setText(database.getString(cursor, "detail"));
            record.update();
        }
        cursor.close();
        dialog.dismiss();
    }

    public static void onPhotoClick(FragmentAddRecord record, View v) {
        // The preview opens the photo dialog; buttonPhoto, the other kind 7 view, goes straight to
        // choosing a photo.
        if (v.getId() == R.id.imagePhoto) record.capturePhotos.showDialog();
        else record.capturePhotos.choosePhoto();
    }

    // The detail is optional: its field shows on demand.
    public static void onDetailClick(FragmentAddRecord record, View v) {
        record.editDetail.setVisibility(View.VISIBLE);
        record.editDetail.requestFocus();
    }
}
