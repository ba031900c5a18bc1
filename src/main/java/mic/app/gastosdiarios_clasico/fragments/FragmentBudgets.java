/*
 * Lists budgets from table_budgets and, for each row, sums the expense movements of its account
 * and category that fall in the current period, showing spent against the limit with a progress
 * bar. Tapping a row stores its _id in pointer and its view in rowView. A menu then leads to the
 * edit, delete or records dialog. The static on… methods receive the fragment and route each click
 * back into these private steps. The edit dialog keeps account, category, period, day and dates in
 * fields that the chooser lists update and that save writes back. The list cursor is swapped
 * through updateAdapter and closed on destroy.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.MultiActionClickListener;
import mic.app.gastosdiarios_clasico.activities.MultiItemClickListener;
import mic.app.gastosdiarios_clasico.adapters.AdapterImageText;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.adapters.AdapterListAccounts;
import mic.app.gastosdiarios_clasico.adapters.AdapterListCategories;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.models.ModelAccounts;
import mic.app.gastosdiarios_clasico.models.ModelCategories;
import mic.app.gastosdiarios_clasico.models.ModelImageText;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * Budgets: a limit for the expenses of a category of an account in a period (a position of
 * R.array.frequent_list), each shown with what was spent in the current period.
 */
public class FragmentBudgets extends Fragment {

    /**
     * Positions in the row menu built by showDialogMenu: the action list from Functions comes
     * first and the records entry is appended last, so that entry must land at position 2.
     */
    private static final int OPERATION_EDIT = 0;
    private static final int OPERATION_DELETE = 1;
    private static final int OPERATION_RECORDS = 2;
    /**
     * Position of the default period in R.array.frequent_list for a new budget, and the first
     * position that getPeriodLimits treats in whole months.
     */
    private static final int PERIOD_MONTHLY = 3;
    private static final int TEXT_SMALL = 0;
    // Months of the periods from monthly on; fortnights start on days 1 and 16 as in Functions.
    private static final int[] MONTHS = {0, 0, 0, 1, 2, 3, 6, 12};
    private Context context;
    private Functions functions;
    private Database database;
    private CustomDialog customDialog;
    private Currency currency;
    /**
     * The budgets list cursor; it is replaced on every updateAdapter, so onDestroy closes
     * whichever one is current.
     */
    private Cursor cursor;
    private AdapterBudgets adapter;
    private Button spinnerAccount, spinnerCategory, spinnerPeriod;
    private EditText editAmount;
    /**
     * Edit-dialog state: showDialogEdit loads it, onDialogItemClick changes it and save writes it;
     * an empty category means none has been chosen yet.
     */
    private String account, category, initialDate, finalDate;
    /**
     * pointer is the _id of the chosen budget row, or 0 while adding; period is a position in
     * R.array.frequent_list; day is carried unchanged from the row to writeBudget.
     */
    private int pointer, period, day;
    /**
     * The tapped list row, kept so the delete confirmation can animate it.
     */
    private View rowView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context comes from onAttach, which runs before onCreateView, so the helpers below can be
        // built from it.
        View view = inflater.inflate(R.layout.fragment_budgets, container, false);
        functions = new Functions(context);
        database = new Database(context);
        customDialog = new CustomDialog(context);
        currency = new Currency(context);
        Theme theme = new Theme(context, view);
        theme.setLayoutMain(R.id.layoutMain);
        theme.setButton(R.id.buttonAdd).setOnClickListener(new MultiActionClickListener(this, null, null, 10));
        // Budgets are listed ordered by account, then category; the adapter computes each row's
        // spending when it binds the row.
        cursor = database.getCursorOrder("table_budgets", "*", "account, category");
        adapter = new AdapterBudgets(cursor);
        ListView listView = theme.setListView(R.id.listBudgets);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MultiFragmentItemClickListener(2, this));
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
        // The cursor is null only if the view was never created.
        if (cursor != null) cursor.close();
    }

    public static void onBudgetItemClick(FragmentBudgets fragment, AdapterView<?> parent, View v, int position, long id) {
        // The list id is the row's _id, because the adapter is built on table_budgets with all its
        // columns; it is narrowed to int and turned back into a string for the queries.
        fragment.pointer = (int) id;
        fragment.rowView = v;
        fragment.showDialogMenu();
    }

    public static void onBudgetMenuItemClick(FragmentBudgets fragment, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        dialog.dismiss();
        if (position == OPERATION_EDIT) fragment.showDialogEdit(false);
        if (position == OPERATION_DELETE) fragment.showDialogDelete();
        if (position == OPERATION_RECORDS) fragment.showDialogRecords();
    }

    // The buttons of the screen and its dialogs (view: the row to delete) and the fields, which
    // open their lists.
    public static void onDialogViewClick(FragmentBudgets fragment, View view, Dialog dialog, View v) {
        int id = v.getId();
        // Ok and Cancel both close their dialog first; only Ok goes on to delete the row passed as
        // view.
        if (id == R.id.buttonOk || id == R.id.buttonCancel) dialog.dismiss();
        // Cancel is left out of the last branch, so only the three field buttons reach
        // showDialogChoose, with v as the field.
        if (id == R.id.buttonOk) fragment.delete(view);
        else if (id == R.id.buttonAdd) fragment.showDialogEdit(true);
        else if (id == R.id.buttonSave) fragment.save(dialog);
        else if (id != R.id.buttonCancel) fragment.showDialogChoose(v);
    }

    // An item chosen in the list opened from the field view.
    public static void onDialogItemClick(FragmentBudgets fragment, View view, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        // The item type depends on which field opened the list: the account and category lists
        // hold models, while the period list is read only by position.
        Object item = parent.getItemAtPosition(position);
        if (view.getId() == R.id.spinnerAccount) {
            fragment.account = ((ModelAccounts) item).getAccount();
            // Categories are fetched per account, so a new account clears the chosen category and
            // updateDialog shows the placeholder instead.
            fragment.category = "";
        } else if (view.getId() == R.id.spinnerCategory) {
            fragment.category = ((ModelCategories) item).getCategory();
        } else {
            // The position in R.array.frequent_list is the value stored as period.
            fragment.period = position;
        }
        fragment.updateDialog();
        dialog.dismiss();
    }

    public static void onAdapterListItemClick(FragmentBudgets fragment, AdapterList adapterList, TextView textTotal, AdapterView<?> parent, View v, int position, long id) {
        FragmentMovementList.showMenuRecords(fragment.context, adapterList, id, "*", textTotal, v);
    }

    // Closes the records dialog with the cursor it showed, and shows the spent amounts again.
    public static void onRecordDialogClick(FragmentBudgets fragment, Cursor cursor, Dialog dialog, View v) {
        // This cursor came from showDialogRecords and belongs to its dialog, so it is closed only
        // here.
        cursor.close();
        dialog.dismiss();
        fragment.updateAdapter();
    }

    // The first (inclusive) and last (exclusive) days of the period that holds date, as sortable
    // "yyyyMMdd" strings to compare with date_idx.
    private String[] getPeriodLimits(int period, String date) {
        // Every branch moves start back to the beginning of the period and sets end to the first
        // day after it, so a test of date_idx >= start and < end selects exactly that period.
        Calendar start = functions.getCalendar(date);
        Calendar end;
        if (period == 1) {
            // Steps back to the locale's first day of the week. A Wednesday in weeks starting on
            // Sunday gives (4 - 1 + 7) % 7 = 3 days back. Adding 7 keeps the result non-negative,
            // so a Sunday in weeks starting on Monday gives 6.
            start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) - start.getFirstDayOfWeek() + 7) % 7));
            end = (Calendar) start.clone();
            end.add(Calendar.DAY_OF_MONTH, 7);
        } else if (period == 2) {
            // Days 1 to 15 form the first fortnight, which ends before day 16; day 20 starts the
            // range on day 16, and the month added below makes it end on day 1 of the next month.
            boolean first = start.get(Calendar.DAY_OF_MONTH) <= 15;
            start.set(Calendar.DAY_OF_MONTH, first ? 1 : 16);
            end = (Calendar) start.clone();
            end.set(Calendar.DAY_OF_MONTH, first ? 16 : 1);
            if (!first) end.add(Calendar.MONTH, 1);
        } else if (period >= PERIOD_MONTHLY && period < MONTHS.length) {
            int months = MONTHS[period];
            start.set(Calendar.DAY_OF_MONTH, 1);
            // Integer division rounds the zero-based month down to a multiple of the period
            // length: with 3 months, an August date (month 7) starts at 7 / 3 * 3 = 6, July 1, and
            // ends on October 1.
            start.set(Calendar.MONTH, start.get(Calendar.MONTH) / months * months);
            end = (Calendar) start.clone();
            end.add(Calendar.MONTH, months);
        } else {
            // Period 0 and any position outside 1 to 7 cover only the day of date.
            end = (Calendar) start.clone();
            end.add(Calendar.DAY_OF_MONTH, 1);
        }
        return new String[]{getIdx(start), getIdx(end)};
    }

    private static String getIdx(Calendar calendar) {
        // Locale.US keeps the digits ASCII, and zero padding in year-month-day order makes string
        // order match date order; 1 is added to the month because Calendar months start at 0.
        return String.format(Locale.US, "%04d%02d%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    private Cursor getCursorRecords(String account, String category, int period) {
        // The limits are taken around today's date from Functions, so the sum always refers to the
        // running period. Only expense rows (sign '-') are returned, and the caller must close the
        // cursor.
        String[] limits = getPeriodLimits(period, functions.getDate());
        return database.getReadableDatabase().query("table_movements", null,
                "account=? AND category=? AND sign='-' AND date_idx>=? AND date_idx<?",
                new String[]{account, category, limits[0], limits[1]}, null, null, "date_idx");
    }

    static double getTotal(Cursor cursor) {
        double total = 0.0;
        // An empty cursor is already after its end, so the loop is skipped and the total is 0.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            total += cursor.getDouble(cursor.getColumnIndexOrThrow("amount"));
        // Rewinds the cursor so an adapter can still read it from the first row.
        cursor.moveToFirst();
        return total;
    }

    private String getPeriodName(int period) {
        return functions.getElementFromResource(period, R.array.frequent_list);
    }

    private void updateAdapter() {
        cursor = database.getCursorOrder("table_budgets", "*", "account, category");
        // changeCursor closes the previous cursor, so only the new one, now held in the field,
        // stays open.
        adapter.changeCursor(cursor);
    }

    private void updateDialog() {
        spinnerAccount.setText(account);
        spinnerCategory.setText(category.isEmpty() ? getString(R.string.spinner_category) : category);
        spinnerPeriod.setText(getPeriodName(period));
    }

    private void save(Dialog dialog) {
        String text = editAmount.getText().toString();
        double amount = functions.strToDouble(text);
        // When isComplete accepts the input, pointer goes to writeBudget as 0 for a new budget or
        // as the edited row's _id.
        if (FragmentAddRecord.isComplete(customDialog, text, amount, category, "-")) {
            // Saving with a new amount or period may pass the limit again, so notified starts over.
            database.writeBudget(pointer, account, category, period, day, amount, initialDate, finalDate, false);
            updateAdapter();
            functions.toast(R.string.message_toast_01);
            dialog.dismiss();
        }
    }

    private void delete(View row) {
        // The animation is started before the row is deleted and the list rebuilt.
        row.startAnimation(AnimationUtils.loadAnimation(context, R.anim.delete));
        database.getWritableDatabase().delete("table_budgets", "_id=?", new String[]{String.valueOf(pointer)});
        updateAdapter();
        functions.toast(R.string.message_toast_02);
    }

    private Cursor getBudget() {
        // Returns an empty cursor when no row matches pointer, and showDialogEdit then falls back
        // to defaults.
        return database.getReadableDatabase().query("table_budgets", null, "_id=?",
                new String[]{String.valueOf(pointer)}, null, null, null);
    }

    private void showDialogMenu() {
        List<ModelImageText> items = functions.getListActions(false);
        // Appended after the actions so it sits at OPERATION_RECORDS, the position
        // onBudgetMenuItemClick reads as records.
        items.add(new ModelImageText(R.drawable.option_details, R.string.budget_records));
        FragmentAddRecord.showList(customDialog, new AdapterImageText(context, functions.isTablet(), items, true),
                dialog -> new RecordsItemClickListener(this, dialog, 0));
    }

    private void showDialogEdit(boolean add) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_budget, true);
        customDialog.setTitleDialog(R.id.titleDialog).setText(add ? R.string.budget_new : R.string.budget_edit);
        spinnerAccount = customDialog.setSpinnerDialog(R.id.spinnerAccount);
        spinnerCategory = customDialog.setSpinnerDialog(R.id.spinnerCategory);
        spinnerPeriod = customDialog.setSpinnerDialog(R.id.spinnerPeriod);
        editAmount = (EditText) customDialog.setTextDialog(R.id.editAmount);
        // A new budget uses pointer 0, so the lookup below is meant to find nothing and the
        // defaults apply.
        if (add) pointer = 0;
        Cursor budget = getBudget();
        boolean found = budget.moveToFirst();
        // Each value is read from the row when it is found; otherwise the defaults are the first
        // selected account, no category, the monthly period, day 0 and empty dates.
        account = found ? database.getString(budget, "account") : database.getFirstSelectedAccount();
        category = found ? database.getString(budget, "category") : "";
        period = found ? database.getInteger(budget, "period") : PERIOD_MONTHLY;
        day = found ? database.getInteger(budget, "day") : 0;
        initialDate = found ? database.getString(budget, "initial_date") : "";
        finalDate = found ? database.getString(budget, "final_date") : "";
        editAmount.setText(found ? functions.roundDouble(database.getDouble(budget, "amount")) : "");
        // The row is closed right after reading, and from here on only the fields hold its values.
        budget.close();
        updateDialog();
        // The three fields and both buttons share one kind of listener, and onDialogViewClick
        // tells them apart by id.
        for (View view : new View[]{spinnerAccount, spinnerCategory, spinnerPeriod,
                customDialog.setButtonDialog(R.id.buttonSave), customDialog.setButtonDialog(R.id.buttonCancel)}) {
            view.setOnClickListener(new MultiActionClickListener(this, view, dialog, 10));
        }
    }

    // The list of accounts, expense categories of the account or periods for the field.
    private void showDialogChoose(View field) {
        // Fetched for every field but used only for the category list; an account with no expense
        // categories gets the create dialog instead of an empty list.
        List<ModelCategories> categories = database.getListRowCategories(category, "-", account, false);
        if (field.getId() == R.id.spinnerCategory && categories.isEmpty()) {
            customDialog.showDialogCreateCategories(account);
            return;
        }
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        // The period list comes ready-made from Functions, marked with the current period name;
        // the other two lists use the dialog's own list view and get an adapter below.
        ListView listView = field.getId() != R.id.spinnerPeriod ? customDialog.setListViewDialog(R.id.listView)
                : functions.createListToChoose(dialog, getPeriodName(period), functions.getListFromResource(R.array.frequent_list));
        if (field.getId() == R.id.spinnerAccount)
            listView.setAdapter(new AdapterListAccounts(context, functions.isTablet(), database.getListRowAccounts(account)));
        if (field.getId() == R.id.spinnerCategory)
            listView.setAdapter(new AdapterListCategories(context, functions.isTablet(), categories));
        // The field travels with the listener, so onDialogItemClick knows which value to set.
        listView.setOnItemClickListener(new MultiItemClickListener(this, field, dialog, 2));
    }

    private void showDialogDelete() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(R.string.budget_delete);
        // Both buttons carry rowView, the row that onDialogViewClick deletes on Ok.
        for (int id : new int[]{R.id.buttonOk, R.id.buttonCancel})
            customDialog.setButtonDialog(id).setOnClickListener(new MultiActionClickListener(this, rowView, dialog, 10));
    }

    private void showDialogRecords() {
        Cursor budget = getBudget();
        budget.moveToFirst();
        String account = database.getString(budget, "account");
        String category = database.getString(budget, "category");
        Cursor records = getCursorRecords(account, category, database.getInteger(budget, "period"));
        // The records cursor stays open because the adapter and the total use it; the close button
        // hands it to onRecordDialogClick, which closes it.
        budget.close();
        AdapterList adapterList = new AdapterList(context, records, database, functions, currency, TEXT_SMALL, false);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_records, true);
        customDialog.setTitleDialog(R.id.titleDialog).setText(category + " · " + account);
        TextView textTotal = customDialog.setTotalText(R.id.textTotal);
        // getTotal rewinds the cursor after summing, so the list shows from the first row.
        textTotal.setText(currency.format(getTotal(records)));
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        listView.setAdapter(adapterList);
        listView.setOnItemClickListener(new MultiItemClickListener(this, adapterList, textTotal, 3));
        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(new MultiActionClickListener(this, records, dialog, 11));
    }

    private class AdapterBudgets extends CursorAdapter {

        AdapterBudgets(Cursor cursor) {
            // Flags 0 register no content observer, so the list changes only through
            // updateAdapter.
            super(context, cursor, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_budget, parent, false);
            Theme theme = new Theme(context, view);
            theme.setTextView(R.id.textCategory);
            theme.setTextView(R.id.textAmount);
            theme.setTextView(R.id.textAccount);
            // The Theme is kept in the tag so bindView can draw the progress bar with it.
            view.setTag(theme);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            String account = database.getString(cursor, "account");
            String category = database.getString(cursor, "category");
            int period = database.getInteger(cursor, "period");
            double budget = database.getDouble(cursor, "amount");
            // Each bound row runs its own query over its period, and the cursor is closed as soon
            // as the sum is taken.
            Cursor records = getCursorRecords(account, category, period);
            double spent = getTotal(records);
            records.close();
            ((TextView) view.findViewById(R.id.textCategory)).setText(category);
            ((TextView) view.findViewById(R.id.textAccount)).setText(account + " · " + getPeriodName(period));
            ((TextView) view.findViewById(R.id.textAmount)).setText(currency.format(spent) + " / " + currency.format(budget));
            TextView textComment = view.findViewById(R.id.textComment);
            // With a budget of 200 and 150 spent, rest is 50 and the left text shows 75% and 50;
            // with 250 spent, rest is -50 and the over text shows 125% and 50, its absolute value.
            double rest = budget - spent;
            // A zero budget reports 100% instead of dividing by zero.
            textComment.setText(getString(rest >= 0 ? R.string.budget_left : R.string.budget_over,
                    functions.percentDouble(budget == 0 ? 100 : spent / budget * 100), currency.format(Math.abs(rest))));
            ((Theme) view.getTag()).setProgressBudget(textComment, view.findViewById(R.id.progressBar), spent, budget);
        }
    }
}
