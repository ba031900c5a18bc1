/*
 * Lists the pending agenda items through a cursor filtered on done=0 and sorted by date, and shows
 * their net total under the list. Tapping an item stores its id in pointer and keeps its row view,
 * then opens an item dialog; load() fills the shared fields (date, amount, sign, category,
 * account, detail, code). Edit, delete and record all work from those fields and from pointer. The
 * same fields back the edit form, where pointer 0 means insert and any other value means update.
 * After each write, updateAdapter re-queries, gives the adapter the new cursor and refreshes the
 * total, so recorded or deleted items leave the list.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.MultiActionClickListener;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.adapters.AdapterListAccounts;
import mic.app.gastosdiarios_clasico.adapters.AdapterListCategories;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalculator;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalendar;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.models.ModelAccounts;
import mic.app.gastosdiarios_clasico.models.ModelCategories;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * The agenda: planned payments and incomes (table_agenda) not yet done, by date. An item that is
 * due can be recorded as a movement, which marks it done.
 */
public class FragmentAgenda extends Fragment {

    /**
     * Passed to AdapterList: the agenda list uses TEXT_MEDIUM and the records dialog uses
     * TEXT_SMALL.
     */
    private static final int TEXT_MEDIUM = 1;
    private static final int TEXT_SMALL = 0;
    /**
     * Dates are stored as dd/MM/yyyy; the substrings rebuild them as yyyyMMdd, so text order is
     * date order, and _id breaks ties between items on the same day.
     */
    private static final String ORDER_DATE = "substr(date,7,4)||substr(date,4,2)||substr(date,1,2), _id";
    private Context context;
    private Functions functions;
    private Database database;
    private CustomDialog customDialog;
    private Currency currency;
    /**
     * cursor backs the main list; cursorItem holds the one row opened in the item dialog and is
     * closed along with that dialog.
     */
    private Cursor cursor, cursorItem;
    private AdapterList adapter;
    private TextView textTotal;
    private Dialog dialogItem, dialogEdit;
    private Button spinnerDate, spinnerAmount, spinnerCategory, spinnerAccount;
    private EditText editDetail;
    private String date, sign, category, account, detail, code;
    /**
     * Kept positive; the sign says whether the item is a payment or an income.
     */
    private double amount;
    /**
     * The _id of the item being opened or edited, or 0 for a new one.
     */
    private int pointer;
    /**
     * The tapped row, animated when its item is deleted.
     */
    private View rowView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agenda, container, false);
        functions = new Functions(context);
        database = new Database(context);
        customDialog = new CustomDialog(context);
        currency = new Currency(context);
        Theme theme = new Theme(context, view);
        theme.setLayoutMain(R.id.layoutMain);
        textTotal = theme.setTotalText(R.id.textTotal);
        theme.setButton(R.id.buttonAdd).setOnClickListener(new AgendaClickListener(this, 0));
        // Only items not yet done are queried.
        cursor = getCursorAgenda();
        adapter = new AdapterList(context, cursor, database, functions, currency, TEXT_MEDIUM, true);
        ListView listView = theme.setListView(R.id.listAgenda);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MultiFragmentItemClickListener(1, this));
        updateTotal();
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cursor != null) cursor.close();
    }

    public static void onAddClick(FragmentAgenda agenda, View v) {
        // load(null) sets the defaults and pointer 0, so save() inserts.
        agenda.load(null);
        agenda.showDialogEdit();
    }

    public static void onAgendaItemClick(FragmentAgenda agenda, AdapterView<?> parent, View v, int position, long id) {
        // id is taken as the item's _id and narrowed to int for getArgs().
        agenda.pointer = (int) id;
        agenda.rowView = v;
        agenda.showDialogItem();
    }

    public static void onEditClick(FragmentAgenda agenda, View v) {
        // The fields loaded by showDialogItem stay set, so the form opens on the item, and pointer
        // makes save() update that row.
        agenda.closeDialogItem();
        agenda.showDialogEdit();
    }

    public static void onDeleteClick(FragmentAgenda agenda, View v) {
        agenda.closeDialogItem();
        // The row animates before the delete; updateAdapter then swaps in a cursor without it.
        agenda.rowView.startAnimation(AnimationUtils.loadAnimation(agenda.context, R.anim.delete));
        agenda.database.getWritableDatabase().delete("table_agenda", "_id=?", agenda.getArgs());
        agenda.updateAdapter(R.string.message_toast_02);
    }

    public static void onDateClick(FragmentAgenda agenda, View v) {
        DialogCalendar.newInstance(agenda.context, agenda.date, agenda::selectDate)
                .show(agenda.getParentFragmentManager(), "DIALOG_FRAGMENT_CALENDAR");
    }

    public static void onAmountClick(FragmentAgenda agenda, View v) {
        // The calculator starts from the rounded amount as text.
        DialogCalculator.newInstance(agenda.context, agenda.functions.roundDouble(agenda.amount), agenda::selectAmount)
                .show(agenda.getParentFragmentManager(), "DIALOG_FRAGMENT_CALCULATOR");
    }

    // In the form, the account's categories, expenses then incomes; in an item's dialog, the
    // movements of its category.
    public static void onCategoryClick(FragmentAgenda agenda, View v) {
        Database database = agenda.database;
        // For the form's list: expense categories first, then income ones.
        ArrayList<ModelCategories> items = new ArrayList<>(database.getListRowCategories(agenda.category, "-", agenda.account, false));
        items.addAll(database.getListRowCategories(agenda.category, "+", agenda.account, false));
        // The item dialog's category text shares this handler with the form's spinner, so the view
        // id decides: any view but the spinner opens the movements of the item's category.
        if (v.getId() != R.id.spinnerCategory) agenda.showDialogRecords(true);
        else if (items.isEmpty()) agenda.customDialog.showDialogCreateCategories(agenda.account);
        else FragmentAddRecord.showList(agenda.customDialog, new AdapterListCategories(agenda.context, agenda.functions.isTablet(), items),
                dialog -> new AgendaListItemClickListener(agenda, items, dialog, 0));
    }

    // In the form, the accounts; in an item's dialog, the movements of its account with its sign.
    public static void onAccountClick(FragmentAgenda agenda, View v) {
        ArrayList<ModelAccounts> items = agenda.database.getListRowAccounts(agenda.account);
        // As with categories, any view but the account spinner opens the movements of the item's
        // account with its sign.
        if (v.getId() != R.id.spinnerAccount) agenda.showDialogRecords(false);
        else FragmentAddRecord.showList(agenda.customDialog, new AdapterListAccounts(agenda.context, agenda.functions.isTablet(), items),
                dialog -> new AgendaListItemClickListener(agenda, items, dialog, 1));
    }

    public static void onCategoryDialogItemClick(FragmentAgenda agenda, ArrayList list, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        ModelCategories item = (ModelCategories) list.get(position);
        agenda.category = item.getCategory();
        // The sign follows the category, so choosing an income category makes the item an income.
        agenda.sign = item.getSign();
        agenda.updateDialog();
        dialog.dismiss();
    }

    // Categories belong to an account, so a new account clears the category.
    public static void onAccountDialogItemClick(FragmentAgenda agenda, ArrayList list, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        agenda.account = ((ModelAccounts) list.get(position)).getAccount();
        // An empty category makes updateDialog show the placeholder label.
        agenda.category = "";
        agenda.updateDialog();
        dialog.dismiss();
    }

    public static void onCategorySelected(FragmentAgenda agenda, AdapterList adapter, TextView label, AdapterView<?> parent, View v, int position, long id) {
        // A movement in the records dialog opens the same records menu as the movement list, and
        // the dialog's total label is passed along.
        FragmentMovementList.showMenuRecords(agenda.context, adapter, id, agenda.account, label, v);
    }

    public static void onAccountSelected(FragmentAgenda agenda, AdapterList adapter, TextView label, AdapterView<?> parent, View v, int position, long id) {
        // Account records use the same menu as category records.
        onCategorySelected(agenda, adapter, label, parent, v, position, id);
    }

    public static void onSaveClick(FragmentAgenda agenda, View v) {
        agenda.save();
    }

    // Records the item the cursor is on as a movement on the date given, tied to it by its code,
    // and marks the item done.
    public static void onRecordActionClick(FragmentAgenda agenda, Cursor cursor, String date, View v) {
        Database database = agenda.database;
        // Every value comes from the item's cursor, the code included, so the cursor must still be
        // open here; closeDialogItem closes it only afterwards.
        database.writeMovement(database.getString(cursor, "account"), database.getString(cursor, "category"),
                database.getDouble(cursor, "amount"), database.getString(cursor, "sign"), date,
                agenda.functions.getTime(), database.getString(cursor, "detail"), database.getString(cursor, "code"));
        ContentValues values = new ContentValues();
        // true is stored as 1, which drops the item from the done=0 query.
        values.put("done", true);
        database.getWritableDatabase().update("table_agenda", values, "_id=?", new String[]{database.getString(cursor, "_id")});
        agenda.closeDialogItem();
        agenda.updateAdapter(R.string.agenda_recorded);
    }

    public static void onRecordDialogClick(FragmentAgenda agenda, Cursor cursor, Dialog dialog, View v) {
        // Closes whichever cursor the dialog was built with: the item's or the records'.
        cursor.close();
        dialog.dismiss();
    }

    private Cursor getCursorAgenda() {
        return database.getCursorWhere("table_agenda", "*", "done=0", ORDER_DATE);
    }

    private void updateAdapter(int message) {
        // The field is replaced as well, so onDestroy closes the current cursor and not a stale
        // one.
        cursor = getCursorAgenda();
        adapter.changeCursor(cursor);
        updateTotal();
        functions.toast(message);
    }

    private String[] getArgs() {
        // pointer as the only argument of "_id=?".
        return new String[]{String.valueOf(pointer)};
    }

    // The values of the item the cursor is on, or of a new one.
    private void load(Cursor item) {
        boolean add = item == null;
        // For a new item: today, zero, an expense, no category, the first selected account, no
        // detail and a fresh code.
        pointer = add ? 0 : database.getInteger(item, "_id");
        date = add ? functions.getDate() : database.getString(item, "date");
        amount = add ? 0.0 : database.getDouble(item, "amount");
        sign = add ? "-" : database.getString(item, "sign");
        category = add ? "" : database.getString(item, "category");
        account = add ? database.getFirstSelectedAccount() : database.getString(item, "account");
        detail = add ? "" : database.getString(item, "detail");
        code = add ? functions.createCode() : database.getString(item, "code");
    }

    // The pending incomes less the pending payments.
    private void updateTotal() {
        textTotal.setText(getString(R.string.agenda_total, currency.format(FragmentMovementList.getTotal(database, cursor))));
    }

    // True when the "dd/MM/yyyy" date is today or before.
    private boolean isDue(String date) {
        // The same day counts as due, since today is not after today; a date one day ahead is
        // after it and so is only planned.
        return !functions.getCalendar(date).after(functions.getCalendar(functions.getDate()));
    }

    private void selectDate(String newDate) {
        date = newDate;
        updateDialog();
    }

    private void selectAmount(String result) {
        // Math.abs keeps amount positive: a result read as -25 is stored as 25, and the direction
        // still comes from sign.
        amount = Math.abs(functions.strToDouble(result));
        updateDialog();
    }

    private void updateDialog() {
        // Reads editDetail, so it can run only after showDialogEdit has set up the form's views.
        detail = editDetail.getText().toString();
        spinnerDate.setText(functions.getDateToDisplay(date));
        spinnerAmount.setText(currency.format(amount));
        // An empty category shows the placeholder label.
        spinnerCategory.setText(category.isEmpty() ? getString(R.string.spinner_category) : category);
        spinnerAccount.setText(account);
    }

    private void save() {
        detail = editDetail.getText().toString();
        // The rounded amount also serves as the text, so a zero amount stops on the amount
        // message; passing "-" gives a missing category the expense wording, whatever the sign.
        if (FragmentAddRecord.isComplete(customDialog, functions.roundDouble(amount), amount, category, "-")) {
            ContentValues values = new ContentValues();
            // The item's title is its category.
            values.put("title", category);
            values.put("date", date);
            values.put("time", functions.getTime());
            values.put("amount", amount);
            values.put("sign", sign);
            values.put("category", category);
            values.put("account", account);
            values.put("detail", detail);
            // Saving, even an edit, leaves the item pending.
            values.put("done", false);
            values.put("code", code);
            // pointer 0 inserts a new row; any other value rewrites the row with that _id.
            if (pointer == 0) database.getWritableDatabase().insert("table_agenda", null, values);
            else database.getWritableDatabase().update("table_agenda", values, "_id=?", getArgs());
            updateAdapter(R.string.message_toast_01);
            dialogEdit.dismiss();
        }
    }

    private void closeDialogItem() {
        // Must follow a showDialogItem, which opened cursorItem.
        cursorItem.close();
        dialogItem.dismiss();
    }

    // The item opened from the list; its values are kept for edit, delete and the records.
    private void showDialogItem() {
        // One row by _id; moveToFirst puts the cursor on it for load() and for the record action.
        cursorItem = database.getReadableDatabase().query("table_agenda", null, "_id=?", getArgs(), null, null, null);
        cursorItem.moveToFirst();
        load(cursorItem);
        dialogItem = customDialog.buildDialog(R.layout.dialog_agenda_item, true);
        // The title reads due or planned, as isDue decides, with the date shown.
        customDialog.setTitleDialog(R.id.titleDialog).setText(getString(isDue(date) ? R.string.agenda_due
                : R.string.agenda_planned, functions.getDateToDisplay(date)));
        TextView textAmount = customDialog.setTextDialog(R.id.textAmount);
        textAmount.setText(currency.format(amount));
        // Green for income, red for any other sign.
        textAmount.setTextColor(context.getColor(sign.equals("+") ? R.color.green_income : R.color.red_expense));
        customDialog.setTextDialog(R.id.textCategory).setText(getString(R.string.agenda_movements, category));
        customDialog.setTextDialog(R.id.textAccount).setText(getString(R.string.agenda_movements, account));
        // Kinds 5 and 6 are the kinds the edit form gives its category and account spinners, which
        // is why those handlers check the view id.
        dialogItem.findViewById(R.id.textCategory).setOnClickListener(new AgendaClickListener(this, 5));
        dialogItem.findViewById(R.id.textAccount).setOnClickListener(new AgendaClickListener(this, 6));
        customDialog.setTextDialog(R.id.textDetail).setText(detail);
        Button buttonRecord = customDialog.setButtonDialog(R.id.buttonRecord);
        // Only a due item can be recorded; the listener is given the item's cursor and today's
        // date, which becomes the movement's date.
        buttonRecord.setEnabled(isDue(date));
        buttonRecord.setOnClickListener(new MultiActionClickListener(this, cursorItem, functions.getDate(), 8));
        customDialog.setButtonDialog(R.id.buttonEdit).setOnClickListener(new AgendaClickListener(this, 1));
        customDialog.setButtonDialog(R.id.buttonDelete).setOnClickListener(new AgendaClickListener(this, 2));
        // The close button carries the item's cursor too, so closing the dialog also releases it.
        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(new MultiActionClickListener(this, cursorItem, dialogItem, 9));
    }

    private void showDialogEdit() {
        dialogEdit = customDialog.buildDialog(R.layout.dialog_agenda, true);
        customDialog.setTitleDialog(R.id.titleDialog).setText(pointer == 0 ? R.string.agenda_new : R.string.agenda_edit);
        spinnerDate = customDialog.setSpinnerDialog(R.id.spinnerDate);
        spinnerAmount = customDialog.setSpinnerDialog(R.id.spinnerAmount);
        spinnerCategory = customDialog.setSpinnerDialog(R.id.spinnerCategory);
        spinnerAccount = customDialog.setSpinnerDialog(R.id.spinnerAccount);
        editDetail = (EditText) customDialog.setTextDialog(R.id.editDetail);
        editDetail.setText(detail);
        // Fills the spinners from the loaded fields before the listeners are set.
        updateDialog();
        // AgendaClickListener's kinds 3 to 7.
        View[] views = {spinnerDate, spinnerAmount, spinnerCategory, spinnerAccount, customDialog.setButtonDialog(R.id.buttonSave)};
        // The order of views must match kinds 3 to 7, since i + 3 maps each position onto its
        // kind.
        for (int i = 0; i < views.length; i++) views[i].setOnClickListener(new AgendaClickListener(this, i + 3));
    }

    // The movements of the item's account and category, or of its account with its sign.
    private void showDialogRecords(boolean byCategory) {
        // By category: same account and category; otherwise same account and sign; descending
        // date_idx.
        Cursor records = database.getReadableDatabase().query("table_movements", null,
                byCategory ? "account=? AND category=?" : "account=? AND sign=?",
                new String[]{account, byCategory ? category : sign}, null, null, "date_idx DESC");
        AdapterList adapterList = new AdapterList(context, records, database, functions, currency, TEXT_SMALL, false);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_records, true);
        customDialog.setTitleDialog(R.id.titleDialog).setText(byCategory ? category : account);
        TextView label = customDialog.setTotalText(R.id.textTotal);
        // The dialog's label shows the total of these records.
        label.setText(currency.format(FragmentBudgets.getTotal(records)));
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        listView.setAdapter(adapterList);
        // Kind 0 for category records, 1 for account records.
        listView.setOnItemClickListener(new AgendaItemClickListener(this, adapterList, label, byCategory ? 0 : 1));
        // The records cursor is handed to the close button, so it is closed with the dialog.
        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(new MultiActionClickListener(this, records, dialog, 9));
    }
}
