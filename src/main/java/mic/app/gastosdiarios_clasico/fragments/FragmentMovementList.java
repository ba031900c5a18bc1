/*
 * Lists table_movements rows through an AdapterList cursor, filtered by an account mode, a period
 * index and a reference date. getCursor builds the WHERE clause and its arguments, onListRefresh
 * swaps the new cursor in, and update rewrites the button labels and the total. Work is posted to
 * the main-thread handler through MovementListRunnable, from onResume and whenever the adapter
 * reports a data change. The period, account and menu choices share one list dialog whose action
 * index picks the handler, and the shown rows can be written to a semicolon-separated file that is
 * then saved or uploaded.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalendar;
import mic.app.gastosdiarios_clasico.dropbox.DropboxV2;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.models.ModelAccounts;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.MenuRecords;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * The movements of the chosen accounts in the period around a date, newest first, with their
 * total (incomes less expenses).
 */
public class FragmentMovementList extends Fragment {

    // Index = MovementListClickListener's action.
    private static final int[] BUTTONS = {R.id.buttonSave, R.id.buttonFilter, R.id.buttonBack, R.id.buttonMenu,
            R.id.buttonAccounts, R.id.buttonCalendar, R.id.buttonDropbox, R.id.buttonReport, R.id.buttonCloseDate};
    /**
     * Index 3 of the filters in getCursor is year and month, so the list opens on the month of the
     * date.
     */
    private static final int PERIOD_MONTH = 3;
    private static final int MENU_ADD_RECORD = 0;
    private static final int MENU_FREQUENT_RECORDS = 1;
    private static final String ALL_ACCOUNTS = "*";
    /**
     * The account_selection preference value that means all accounts; any other value leaves
     * account null, meaning the selected accounts.
     */
    private static final int SELECTION_ALL_ACCOUNTS = 3;
    private Context context;
    private Functions functions;
    private Database database;
    private CustomDialog customDialog;
    private Currency currency;
    private AdapterList adapter;
    private TextView textTotal;
    private Button buttonFilter, buttonAccounts, buttonCalendar;
    /**
     * Bound to the main looper so posted work touches views on the UI thread, after the current
     * callback has finished.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int period = PERIOD_MONTH;
    private String date;
    // One account, ALL_ACCOUNTS, or null for the accounts selected in table_accounts.
    private String account;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movement_list, container, false);
        functions = new Functions(context);
        database = new Database(context);
        customDialog = new CustomDialog(context);
        currency = new Currency(context);
        date = functions.getDate();
        int selection = functions.getSharedPreferences().getInt("account_selection", 1);
        account = selection == SELECTION_ALL_ACCOUNTS ? ALL_ACCOUNTS : null;

        Theme theme = new Theme(context, view);
        theme.setLayoutMain(R.id.layoutMain);
        theme.setTextView(R.id.textTitle);
        textTotal = theme.setTotalText(R.id.textTotal);
        for (int action = 0; action < BUTTONS.length; action++)
            theme.setButton(BUTTONS[action]).setOnClickListener(new MovementListClickListener(this, action));
        buttonFilter = theme.setSpinner(R.id.buttonFilter);
        buttonAccounts = theme.setSpinner(R.id.buttonAccounts);
        buttonCalendar = theme.setSpinner(R.id.buttonCalendar);

        // There is no cursor yet; the first one is set by the refresh that onResume posts.
        adapter = new AdapterList(context, null, database, functions, currency, 1, true);
        // A movement deleted from its menu changes the list; the total follows it.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // update takes the total from the adapter's current cursor, so it follows a row
                // deleted through the menu.
                handler.post(new MovementListRunnable(FragmentMovementList.this, 1));
            }
        });
        ListView listView = theme.setListView(R.id.listMovements);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MultiFragmentItemClickListener(5, this));
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is read here, and again on coming back from the editor.
        handler.post(new MovementListRunnable(this, 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run without onCreateView having built the adapter, hence the null check.
        if (adapter != null) adapter.changeCursor(null);
    }

    // The movements of the period around the date, of the accounts chosen, newest first.
    public Cursor getCursor() {
        // "1=1" lets every later condition start with " AND", whichever of them are added.
        StringBuilder where = new StringBuilder("1=1");
        List<String> args = new ArrayList<>();
        if (account == null) {
            where.append(" AND account IN (SELECT account FROM table_accounts WHERE selected=1)");
        } else if (!account.equals(ALL_ACCOUNTS)) {
            where.append(" AND account=?");
            // A single account is bound as an argument rather than joined into the SQL text.
            args.add(account);
        }
        String year = String.valueOf(functions.getYearInteger(date));
        String month = String.valueOf(functions.getMonthInteger(date));
        // Each period's condition with its values, in the order of records_periods; the last, all, has none.
        String[][] filters = {{" AND date=?", date},
                {" AND year=? AND week=?", year, String.valueOf(functions.getWeekInteger(date))},
                {" AND year=? AND month=? AND fortnight=?", year, month, String.valueOf(functions.getBiweekInteger(date))},
                {" AND year=? AND month=?", year, month},
                {" AND year=?", year}};
        // Periods 0 to 4 pick a filter; a period of 5 or more, the last entry "all", adds no date
        // condition at all.
        if (period < filters.length) {
            where.append(filters[period][0]);
            // subList skips the condition text and keeps its values in placeholder order; period 1
            // adds " AND year=? AND week=?" with the date's year and week.
            args.addAll(Arrays.asList(filters[period]).subList(1, filters[period].length));
        }
        // Newest date_idx first; when dates are equal the higher _id comes first.
        return database.getReadableDatabase().query("table_movements", null, where.toString(),
                args.toArray(new String[0]), null, null, "date_idx DESC, _id DESC");
    }

    // Incomes less expenses of the cursor's rows.
    static double getTotal(Database database, Cursor cursor) {
        double total = 0.0;
        // The loop ends when moveToPosition fails past the last row, and a null cursor gives 0.0;
        // rows of +100 and -30 give 70.
        for (int i = 0; cursor != null && cursor.moveToPosition(i); i++) {
            double amount = database.getDouble(cursor, "amount");
            total += database.getString(cursor, "sign").equals("+") ? amount : -amount;
        }
        return total;
    }

    private void update() {
        // period indexes records_periods, the same order the filters in getCursor follow.
        buttonFilter.setText(functions.getListFromResource(R.array.records_periods).get(period));
        buttonAccounts.setText(account == null ? getString(R.string.records_selected_accounts)
                : account.equals(ALL_ACCOUNTS) ? getString(R.string.records_all_accounts) : account);
        buttonCalendar.setText(functions.getDateToDisplay(date));
        textTotal.setText(getString(R.string.records_total, currency.format(getTotal(database, adapter.getCursor()))));
    }

    private File saveList() {
        // The fixed name in the app's external files directory means each save overwrites the
        // previous file.
        File file = new File(context.getExternalFilesDir(null), "movements.csv");
        String[] columns = {"date", "time", "account", "category", "sign", "amount", "detail"};
        try (FileWriter writer = new FileWriter(file)) {
            // A header row comes first, then each row starts with a newline; a ';' inside a value
            // becomes ',' so "a;b" in a detail cannot split the columns.
            writer.write(String.join(";", columns));
            Cursor cursor = adapter.getCursor();
            // Reads the adapter's cursor, which is set from the first refresh on.
            for (int i = 0; cursor.moveToPosition(i); i++) {
                for (int c = 0; c < columns.length; c++)
                    writer.write((c == 0 ? "\n" : ";") + database.getString(cursor, columns[c]).replace(';', ','));
            }
        } catch (IOException e) {
            // On a write error the caller gets null and neither saves nor uploads.
            functions.toast(R.string.message_error_try_again);
            return null;
        }
        return file;
    }

    private void showList(ArrayList<String> items, String current, int action) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        // current is the label of the present choice, so the list can mark it.
        ListView listView = functions.createListToChoose(dialog, current, items);
        // The callers pass 0 for the menu, 1 for the accounts and 2 for the period, and the
        // listener routes the tap with this index.
        listView.setOnItemClickListener(new MovementListItemClickListener(this, items, dialog, action));
    }

    private void showFragment(Fragment fragment) {
        ((ActivityMain) requireActivity()).showFragment(fragment);
    }

    public static void onListRefresh(FragmentMovementList list) {
        // A new query with the current account, period and date replaces the cursor before the
        // labels and total are redrawn.
        list.adapter.changeCursor(list.getCursor());
        list.update();
    }

    public static void onListUpdate(FragmentMovementList list) {
        list.update();
    }

    public static void onSaveClick(FragmentMovementList list, View v) {
        File file = list.saveList();
        if (file != null) Toast.makeText(list.context, list.getString(R.string.records_file_saved, file.getPath()), Toast.LENGTH_LONG).show();
    }

    public static void onDropboxUploadClick(FragmentMovementList list, View v) {
        File file = list.saveList();
        if (file != null) new DropboxV2(list.requireActivity()).startUploadFile(file);
    }

    public static void onReportClick(FragmentMovementList list, View v) {
        list.showFragment(new FragmentReportByDate());
    }

    public static void onBackClick(FragmentMovementList list, View v) {
        list.showFragment(new FragmentHome());
    }

    public static void onFilterClick(FragmentMovementList list, View v) {
        list.showList(new ArrayList<>(list.functions.getListFromResource(R.array.records_periods)),
                list.buttonFilter.getText().toString(), 2);
    }

    public static void onFilterItemClick(FragmentMovementList list, ArrayList items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        // The position is the records_periods index, the same index getCursor uses into its
        // filters.
        list.period = position;
        onListRefresh(list);
        dialog.dismiss();
    }

    // The accounts to show: all, or one of them.
    public static void onRecordsMenuClick(FragmentMovementList list, View v) {
        ArrayList<String> items = new ArrayList<>();
        items.add(list.getString(R.string.records_all_accounts));
        for (ModelAccounts item : list.database.getListRowAccounts("")) items.add(item.getAccount());
        list.showList(items, list.buttonAccounts.getText().toString(), 1);
    }

    public static void onRecordsItemClick(FragmentMovementList list, ArrayList items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        // Position 0 is the "all accounts" entry added first, and later positions are account
        // names; once picked here, account no longer goes back to null while this view lives.
        list.account = position == 0 ? ALL_ACCOUNTS : (String) items.get(position);
        onListRefresh(list);
        dialog.dismiss();
    }

    public static void onOpenMenuClick(FragmentMovementList list, View v) {
        list.showList(new ArrayList<>(list.functions.getListFromResource(R.array.records_menu)), "", 0);
    }

    public static void onMenuItemClick(FragmentMovementList list, ArrayList items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        dialog.dismiss();
        // Positions past the two known entries only close the dialog.
        if (position == MENU_ADD_RECORD) list.showFragment(new FragmentAddRecord());
        else if (position == MENU_FREQUENT_RECORDS) list.showFragment(new FragmentFrequentRecords());
    }

    public static void onCalendarClick(FragmentMovementList list, View v) {
        // The calendar starts on the current date and hands the chosen one to selectDate, which
        // refreshes the list.
        DialogCalendar calendar = DialogCalendar.newInstance(list.context, list.date, list::selectDate);
        calendar.show(list.getParentFragmentManager(), "DIALOG_FRAGMENT_CALENDAR");
    }

    private void selectDate(String newDate) {
        date = newDate;
        onListRefresh(this);
    }

    // Back to today.
    public static void onCloseDateClick(FragmentMovementList list, View v) {
        // Only the date is reset; the period and the account stay as they were.
        list.date = list.functions.getDate();
        onListRefresh(list);
    }

    public static void onMovementItemClick(FragmentMovementList list, AdapterView<?> parent, View v, int position, long id) {
        // When account is null, meaning the selected accounts, the menu is given "*" instead.
        showMenuRecords(list.context, list.adapter, id, list.account == null ? ALL_ACCOUNTS : list.account, list.textTotal, v);
    }

    // The movement's menu: edit it, or delete it and update the total.
    static void showMenuRecords(Context context, AdapterList adapter, long id, String account, TextView total, View v) {
        MenuRecords menuRecords = new MenuRecords(context, adapter);
        menuRecords.setValues(id, account);
        menuRecords.setTotal(total);
        menuRecords.showDialog(v);
    }
}
