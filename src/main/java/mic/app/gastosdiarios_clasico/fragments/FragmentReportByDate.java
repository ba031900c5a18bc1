/*
 * Shows one row per period that has movements in the chosen year, with its incomes, expenses and
 * balance, and lets the user change the period and year, drill down to a category and then a
 * detail, open the records behind a row, and open a chart. refresh queues a read on a single
 * worker thread, where showReport runs loadReport and posts back to the main looper, where
 * updateReport draws the rows through showRows. The package-level static helpers build the shared
 * WHERE clauses, period keys, labels, list dialogs, record dialogs and row adapters that
 * FragmentReportByCategory also uses. getWhere and getKeyWhere add their arguments to the caller's
 * list in the same order as their placeholders, so callers must build the SQL string and the
 * argument list together, left to right.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityGraphics;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.activities.MultiActionClickListener;
import mic.app.gastosdiarios_clasico.activities.MultiItemClickListener;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.dropbox.DropboxV2;
import mic.app.gastosdiarios_clasico.files.BackupManager;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.BalanceView;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.MenuRecords;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * Incomes, expenses and balance of the selected accounts, one row a period of the chosen year.
 * The drill-down narrows the report to a category, then to a detail of it.
 */
public class FragmentReportByDate extends Fragment {

    /** The columns that make a period, in the order of R.array.report_periods. */
    static final String[][] KEYS = {{"year", "month", "day"}, {"year", "week"}, {"year", "month", "fortnight"},
            {"year", "month"}, {"year"}};
    /**
     * Drill-down level i filters on column DRILL[i], so there can be at most two levels: a
     * category, then a detail.
     */
    static final String[] DRILL = {"category", "detail"};
    /** The menu buttons of both reports, in the order of their listeners' kinds 1 to 7. */
    static final int[] MENU = {R.id.buttonFrequents, R.id.buttonExport, R.id.buttonDropboxImport, R.id.buttonBackups,
            R.id.buttonDropboxExport, R.id.buttonAccounts, R.id.buttonRecords};
    /**
     * Indexes into KEYS: {year, month} and {year}.
     */
    static final int PERIOD_MONTH = 3;
    static final int PERIOD_YEAR = 4;
    /**
     * Text-size argument passed to AdapterList in the record dialogs.
     */
    static final int TEXT_SMALL = 0;
    /**
     * Incomes first and expenses second, as two columns of one row; loadReport reads them right
     * after the key columns, and getSums subtracts the second from the first.
     */
    private static final String SUMS = "SUM(CASE WHEN sign='+' THEN amount ELSE 0 END), "
            + "SUM(CASE WHEN sign='-' THEN amount ELSE 0 END)";
    /**
     * Snapshots of the last drawn rows, exposed through the static getters and replaced by each
     * showRows.
     */
    private static List<String> listLabels = new ArrayList<>();
    private static List<Double> listIncomes = new ArrayList<>();
    private static List<Double> listExpenses = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<String> drillDown = new ArrayList<>();
    /**
     * Parallel lists of the loaded rows, one entry per period and sharing an index.
     */
    private List<int[]> keys = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private List<Double> incomes = new ArrayList<>();
    private List<Double> expenses = new ArrayList<>();
    private Context context;
    private Functions functions;
    private Database database;
    private CustomDialog customDialog;
    private Currency currency;
    private Theme theme;
    private SharedPreferences preferences;
    private Button buttonPeriod, buttonYear, buttonDrillDown;
    private ListView listView;
    private TextView textIncome, textExpense, textTotal;
    private int period = PERIOD_MONTH;
    /**
     * The chosen year; getBaseWhere ignores it while period is PERIOD_YEAR.
     */
    private int year;
    /**
     * Key of the row last opened by showDetails, which getRowWhere uses again after a drill-down
     * pick.
     */
    private int[] selected;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        functions = new Functions(context);
        database = new Database(context);
        customDialog = new CustomDialog(context);
        currency = new Currency(context);
        preferences = functions.getSharedPreferences();
        year = functions.getYearInteger(functions.getDate());

        theme = new Theme(context, view);
        theme.setLayoutMain(R.id.layoutMain);
        for (int kind = 1; kind <= MENU.length; kind++) theme.setButton(MENU[kind - 1]).setOnClickListener(new ReportByDateClickListener(this, kind));
        theme.setButton(R.id.buttonClear).setOnClickListener(new ReportByDateClickListener(this, 9));
        buttonPeriod = theme.setSpinner(R.id.buttonPeriod);
        buttonPeriod.setOnClickListener(new ReportByDateClickListener(this, 0));
        buttonYear = theme.setSpinner(R.id.buttonYear);
        buttonYear.setOnClickListener(new ReportByDateClickListener(this, 8));
        buttonDrillDown = theme.setSpinner(R.id.buttonDrillDown);
        buttonDrillDown.setOnClickListener(new ReportByDateButtonClickListener(this, buttonDrillDown, 0));
        theme.setButton(R.id.buttonRemove).setOnClickListener(new ReportByDateButtonClickListener(this, buttonDrillDown, 1));
        theme.setButton(R.id.buttonChart).setOnClickListener(this::openChart);
        // These controls are used only by the category report.
        for (int id : new int[]{R.id.buttonCategories, R.id.buttonDate, R.id.buttonGroup, R.id.buttonLoadMore}) view.findViewById(id).setVisibility(View.GONE);
        listView = theme.setListView(R.id.listView);
        listView.setOnItemClickListener(new MultiFragmentItemClickListener(7, this));
        textIncome = theme.setTotalText(R.id.textIncome);
        textExpense = theme.setTotalText(R.id.textExpense);
        textTotal = theme.setTotalText(R.id.textTotal);
        // Only queues the first read; the rows are drawn when the worker posts back.
        refresh();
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
        executor.shutdown();
    }

    public static List<String> getListLabels() {
        return listLabels;
    }

    public static List<Double> getListIncomes() {
        return listIncomes;
    }

    public static List<Double> getListExpenses() {
        return listExpenses;
    }

    /** The selected accounts (every account when account_selection is 3) and the drill-down levels. */
    static String getWhere(SharedPreferences preferences, List<String> drillDown, List<String> args) {
        // "1=1" lets every later condition start with " AND ", even when there are no filters.
        StringBuilder where = new StringBuilder("1=1");
        if (preferences.getInt("account_selection", 1) != 3) {
            where.append(" AND account IN (SELECT account FROM table_accounts WHERE selected=1)");
        }
        // For example, drillDown ["A", "B"] appends " AND IFNULL(category,'')=? AND
        // IFNULL(detail,'')=?" and adds A and B to args in that order; IFNULL lets a stored null
        // match the '' that getValues and getSums list.
        for (int i = 0; i < drillDown.size(); i++) {
            where.append(" AND IFNULL(").append(DRILL[i]).append(",'')=?");
            args.add(drillDown.get(i));
        }
        return where.toString();
    }

    static String getKeyWhere(int period, int[] key, List<String> args) {
        StringBuilder where = new StringBuilder();
        // For example, period 3 with key {y, m} appends " AND year=? AND month=?" and adds y and m
        // as strings.
        for (int i = 0; i < key.length; i++) {
            where.append(" AND ").append(KEYS[period][i]).append("=?");
            args.add(String.valueOf(key[i]));
        }
        return where.toString();
    }

    static Cursor query(Database database, String sql, List<String> args) {
        // rawQuery binds the strings to the ? marks in order; the caller owns the cursor and must
        // close it.
        return database.getWritableDatabase().rawQuery(sql, args.toArray(new String[0]));
    }

    static int[] getKey(Cursor cursor, int period) {
        int[] key = new int[KEYS[period].length];
        // Reads the first key.length columns as ints, so the SELECT must start with the columns of
        // KEYS[period], in order.
        for (int i = 0; i < key.length; i++) key[i] = cursor.getInt(i);
        return key;
    }

    /** A fortnight shows as its month and its half (1 or 2) of that month. */
    static String getLabel(Context context, int period, int[] key) {
        // getShortMonths is zero-based and month values start at 1, so month m is months[m - 1].
        String[] months = DateFormatSymbols.getInstance().getShortMonths();
        return switch (period) {
            // The day period prints day/month from key[2] and key[1]; for example, {y, 3, 7} gives
            // "07/03".
            case 0 -> String.format(Locale.US, "%02d/%02d", key[2], key[1]);
            case 1 -> context.getString(R.string.report_week, key[1]);
            // An odd fortnight value gives half 1 and an even one gives half 2; for example,
            // key[2] = 3 gives (2 % 2) + 1 = 1, and key[2] = 4 gives 2.
            case 2 -> months[key[1] - 1] + " " + ((key[2] - 1) % 2 + 1);
            case PERIOD_MONTH -> months[key[1] - 1];
            default -> String.valueOf(key[0]);
        };
    }

    static ArrayList<String> getValues(Database database, String column, String where, List<String> args) {
        ArrayList<String> values = new ArrayList<>();
        // A null value is listed as '', which the IFNULL in getWhere can match when it becomes a
        // drill-down level.
        Cursor cursor = query(database, "SELECT DISTINCT IFNULL(" + column + ",'') AS v FROM table_movements WHERE "
                + where + " ORDER BY v", args);
        while (cursor.moveToNext()) values.add(cursor.getString(0));
        cursor.close();
        return values;
    }

    static List<String> getYears(Database database, SharedPreferences preferences, int current) {
        List<String> args = new ArrayList<>();
        // With an empty drill-down list, only the account filter applies, so every year with
        // movements in the selected accounts is listed.
        List<String> years = getValues(database, "year", getWhere(preferences, new ArrayList<>(), args), args);
        // The current year is appended at the end when it has no movements, so the dialog always
        // offers it.
        if (!years.contains(String.valueOf(current))) years.add(String.valueOf(current));
        return years;
    }

    static String getDrillText(Context context, List<String> drillDown) {
        return drillDown.isEmpty() ? context.getString(R.string.report_drill_all) : TextUtils.join(" > ", drillDown);
    }

    /**
     * Adds incomes, subtracts everything else, then rewinds to before the first row so the adapter
     * that shares the cursor reads it from the start.
     */
    static double getTotal(Database database, Cursor cursor) {
        double total = 0.0;
        while (cursor.moveToNext()) {
            double amount = database.getDouble(cursor, "amount");
            total += database.getString(cursor, "sign").equals("+") ? amount : -amount;
        }
        cursor.moveToPosition(-1);
        return total;
    }

    /** Texts in the theme's colour; colored, incomes (text2) green and expenses (text3) red. */
    static SimpleAdapter getRowAdapter(Context context, Theme theme, List<Map<String, String>> rows, boolean colored) {
        SimpleAdapter adapter = new SimpleAdapter(context, rows, R.layout.row_report, new String[]{"1", "2", "3", "4"},
                new int[]{R.id.text1, R.id.text2, R.id.text3, R.id.text4});
        // Returning false leaves the text binding to SimpleAdapter; the binder only sets the
        // colour.
        adapter.setViewBinder((view, data, text) -> {
            boolean income = view.getId() == R.id.text2;
            ((TextView) view).setTextColor(colored && (income || view.getId() == R.id.text3)
                    ? ContextCompat.getColor(context, income ? R.color.green_income : R.color.red_expense) : theme.getTextColor());
            return false;
        });
        return adapter;
    }

    /**
     * The keys "1", "2", and so on match the from array of getRowAdapter, so the texts fill text1
     * to text4 in order.
     */
    static Map<String, String> getRow(String... texts) {
        Map<String, String> row = new HashMap<>();
        for (int i = 0; i < texts.length; i++) row.put(String.valueOf(i + 1), texts[i]);
        return row;
    }

    /** kind is DialogActionClickListener's for close; listener gets the dialog it is to close. */
    static void showList(CustomDialog customDialog, CharSequence title, List<String> items, int kind,
                         Function<Dialog, AdapterView.OnItemClickListener> listener) {
        // The item listener is built from the dialog so that its clicks can dismiss it.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_report_list, true);
        customDialog.setTitleDialog(R.id.titleDialog).setText(title);
        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(new DialogActionClickListener(dialog, kind));
        BalanceView.setList(dialog, items, listener.apply(dialog));
    }

    /**
     * Each value of column in the rows of where (added to values) with the difference of the two sums.
     */
    static List<String> getSums(Database database, Currency currency, String column, String sums, String where,
                                List<String> args, List<String> values) {
        // Each value is added to values at the same index as its item, so a clicked position maps
        // back to the raw value.
        List<String> items = new ArrayList<>();
        Cursor cursor = query(database, "SELECT IFNULL(" + column + ",'') AS v, " + sums + " FROM table_movements WHERE "
                + where + " GROUP BY v ORDER BY v", args);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
            // Each item is the value, three spaces, then the first sum minus the second; for
            // example, 50 in and 20 out show 30.
            items.add(cursor.getString(0) + "   " + currency.format(cursor.getDouble(1) - cursor.getDouble(2)));
        }
        cursor.close();
        return items;
    }

    /** ViewGraphics reads the chart's type and title from store_values. */
    static void showChart(Context context, Functions functions, String type, String title) {
        // Stores the chart's type and title in the shared preferences, then starts the chart
        // activity.
        functions.getSharedPreferences().edit().putString("report_type_graph", type)
                .putString("report_title_graph", title).commit();
        context.startActivity(new Intent(context, ActivityGraphics.class));
    }

    /** kind is MultiItemClickListener's for the records, kind + 5 MultiActionClickListener's for close. */
    static void showRecords(Object owner, Context context, Database database, CustomDialog customDialog, Currency currency,
                            String title, String where, List<String> args, int kind) {
        // The cursor stays open because the adapter reads it while the dialog shows;
        // onRecordDialogClick closes it.
        Cursor cursor = query(database, "SELECT * FROM table_movements WHERE " + where + " ORDER BY date_idx", args);
        AdapterList adapterList = new AdapterList(context, cursor, database, new Functions(context), currency, TEXT_SMALL, true);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_report_list, false);
        customDialog.setTitleDialog(R.id.titleDialog).setText(title);
        TextView total = customDialog.setTotalText(R.id.textTotal);
        // getTotal rewinds the cursor, so the adapter set below still starts at the first record.
        total.setText(currency.format(getTotal(database, cursor)));
        ListView list = customDialog.setListViewDialog(R.id.listView);
        list.setAdapter(adapterList);
        list.setOnItemClickListener(new MultiItemClickListener(owner, adapterList, total, kind));
        // The close button's listener gets kind + 5, so callers' kinds 10 and 11 become 15 and 16.
        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(new MultiActionClickListener(owner, cursor, dialog, kind + 5));
    }

    static void showRecordMenu(Context context, AdapterList adapterList, TextView textTotal, View view, long id) {
        MenuRecords menuRecords = new MenuRecords(context, adapterList);
        menuRecords.setValues(id, "*");
        menuRecords.setTotal(textTotal);
        menuRecords.showDialog(view);
    }

    static void confirmClear(CustomDialog customDialog, Runnable clear, int kind) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(R.string.report_question_clear);
        // The dialog is dismissed before clear runs.
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            dialog.dismiss();
            clear.run();
        });
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new DialogActionClickListener(dialog, kind));
    }

    static void open(Context context, Fragment fragment) {
        ((ActivityMain) context).showFragment(fragment);
    }

    // A backup in the backups folder: an upload that waits for the sign-in finds it there by name.
    static void exportToDropbox(Context context) {
        new DropboxV2(context).startUploadBackup(new BackupManager(context).backup(), false);
    }

    private void refresh() {
        if (!executor.isShutdown()) executor.execute(new ReportByDateRunnable(this, 0));
    }

    private String getPeriodName() {
        return functions.getListFromResource(R.array.report_periods).get(period);
    }

    private String getRowWhere(List<String> args) {
        // The full key includes the year, so this alone pins down the row's period without a
        // separate year clause.
        return getWhere(preferences, drillDown, args) + getKeyWhere(period, selected, args);
    }

    private String getBaseWhere(List<String> args) {
        String where = getWhere(preferences, drillDown, args);
        // In the year period each row is a year, so every year is read.
        if (period == PERIOD_YEAR) return where;
        args.add(String.valueOf(year));
        return where + " AND year=?";
    }

    /**
     * Runs on the worker. Only periods with movements get a row; for example, in period 1 the
     * columns are "year,week", size is 2, and the sums are at columns 2 and 3.
     */
    private void loadReport() {
        List<String> args = new ArrayList<>();
        String where = getBaseWhere(args);
        String columns = TextUtils.join(",", KEYS[period]);
        List<int[]> keys = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<Double> incomes = new ArrayList<>();
        List<Double> expenses = new ArrayList<>();
        Cursor cursor = query(database, "SELECT " + columns + ", " + SUMS + " FROM table_movements WHERE " + where
                + " GROUP BY " + columns + " ORDER BY " + columns, args);
        int size = KEYS[period].length;
        while (cursor.moveToNext()) {
            int[] key = getKey(cursor, period);
            keys.add(key);
            labels.add(getLabel(context, period, key));
            incomes.add(cursor.getDouble(size));
            expenses.add(cursor.getDouble(size + 1));
        }
        cursor.close();
        // The fields are replaced whole only after the cursor has been read.
        this.keys = keys;
        this.labels = labels;
        this.incomes = incomes;
        this.expenses = expenses;
    }

    private void showRows() {
        listLabels = labels;
        listIncomes = incomes;
        listExpenses = expenses;
        double income = 0.0, expense = 0.0;
        List<Map<String, String>> rows = new ArrayList<>();
        // The totals add every row, and each row's balance is its income minus its expense.
        for (int i = 0; i < labels.size(); i++) {
            income += incomes.get(i);
            expense += expenses.get(i);
            rows.add(getRow(labels.get(i), currency.format(incomes.get(i)), currency.format(expenses.get(i)),
                    currency.format(incomes.get(i) - expenses.get(i))));
        }
        listView.setAdapter(getRowAdapter(context, theme, rows, true));
        textIncome.setText(context.getString(R.string.report_income, currency.format(income)));
        textExpense.setText(context.getString(R.string.report_expense, currency.format(expense)));
        textTotal.setText(context.getString(R.string.report_balance, currency.format(income - expense)));
        buttonPeriod.setText(getPeriodName());
        buttonYear.setText(String.valueOf(year));
        // Disabled in the year period because getBaseWhere then ignores the year.
        buttonYear.setEnabled(period != PERIOD_YEAR);
        buttonDrillDown.setText(getDrillText(context, drillDown));
    }

    /**
     * A period's row lists what the next drill-down level holds in it; at the last level, the records.
     */
    private void showDetails(int position) {
        selected = keys.get(position);
        String title = getLabel(context, period, selected);
        List<String> args = new ArrayList<>();
        String where = getRowWhere(args);
        // At two levels there is no next column, so the row's records open; otherwise the dialog
        // lists DRILL[drillDown.size()] with each value's balance.
        if (drillDown.size() >= DRILL.length) {
            showRecords(this, context, database, customDialog, currency, title, where, args, 11);
            return;
        }
        ArrayList<String> values = new ArrayList<>();
        List<String> items = getSums(database, currency, DRILL[drillDown.size()], SUMS, where, args, values);
        showList(customDialog, title, items, 2, dialog -> new ReportByDateListItemClickListener(this, values, buttonDrillDown, dialog, 1));
        // The dialog total is the row's balance, which matches the sum of the listed items.
        customDialog.setTotalText(R.id.textTotal).setText(context.getString(R.string.report_balance,
                currency.format(incomes.get(position) - expenses.get(position))));
    }

    private void showListDialog(String title, List<String> items, int kind) {
        // Callers pass kind 0 for the period dialog and 1 for the year dialog.
        showList(customDialog, title, items, 2, dialog -> new ReportByDateDialogItemClickListener(this, dialog, kind));
    }

    private void openChart(View v) {
        String title = context.getString(R.string.report_by_date) + " - " + getPeriodName()
                + (period == PERIOD_YEAR ? "" : " " + year);
        showChart(context, functions, "reports_by_date", title);
    }

    private void clearFilter() {
        // Resets drill-down, period and year; the account selection preference is left as it is.
        drillDown.clear();
        period = PERIOD_MONTH;
        year = functions.getYearInteger(functions.getDate());
        refresh();
    }

    /**
     * Runs on the worker: reads the report, then hands it to the main looper.
     */
    public static void showReport(FragmentReportByDate fragment) {
        fragment.loadReport();
        // Views may only be touched on the main thread, so drawing is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new ReportByDateRunnable(fragment, 1));
    }

    public static void updateReport(FragmentReportByDate fragment) {
        // The view can be gone by the time the posted update runs; then nothing is drawn.
        if (fragment.getView() != null) fragment.showRows();
    }

    public static void onReportItemClick(FragmentReportByDate fragment, AdapterView<?> parent, View view, int position, long id) {
        fragment.showDetails(position);
    }

    public static void onListDetailsItemClick(FragmentReportByDate fragment, ArrayList list, Button button, Dialog dialog,
                                              AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // The chosen value becomes the next level, so getRowWhere now matches the opened row plus
        // the new filter; the title uses the button text, which already shows the whole drill
        // path.
        fragment.drillDown.add((String) list.get(position));
        button.setText(getDrillText(fragment.context, fragment.drillDown));
        List<String> args = new ArrayList<>();
        String where = fragment.getRowWhere(args);
        showRecords(fragment, fragment.context, fragment.database, fragment.customDialog, fragment.currency,
                getLabel(fragment.context, fragment.period, fragment.selected) + " > " + button.getText(), where, args, 11);
        // Re-reads the report so the rows reflect the new drill-down.
        fragment.refresh();
    }

    public static void onShowDrillDownClick(FragmentReportByDate fragment, Button button, View view) {
        // Two levels (category, then detail) is the limit.
        if (fragment.drillDown.size() >= DRILL.length) {
            fragment.functions.toast(R.string.report_drill_max);
            return;
        }
        List<String> args = new ArrayList<>();
        // The choices come from the chosen year and the current drill-down, not from a single row.
        String where = fragment.getBaseWhere(args);
        List<String> values = getValues(fragment.database, DRILL[fragment.drillDown.size()], where, args);
        showList(fragment.customDialog, button.getText(), values, 2,
                dialog -> new ReportByDateListItemClickListener(fragment, values, button, dialog, 0));
    }

    public static void onListForDrillDownItemClick(FragmentReportByDate fragment, List list, Button button, Dialog dialog,
                                                   AdapterView<?> parent, View view, int position, long id) {
        // Adds the chosen value as the next level, then re-reads under it.
        fragment.drillDown.add((String) list.get(position));
        button.setText(getDrillText(fragment.context, fragment.drillDown));
        dialog.dismiss();
        fragment.refresh();
    }

    public static void onRemoveLastDrillDownClick(FragmentReportByDate fragment, Button button, View view) {
        // With no level left, the click does nothing.
        if (fragment.drillDown.isEmpty()) return;
        fragment.drillDown.remove(fragment.drillDown.size() - 1);
        button.setText(getDrillText(fragment.context, fragment.drillDown));
        fragment.refresh();
    }

    public static void onAdapterListItemClick(FragmentReportByDate fragment, AdapterList adapterList, TextView textTotal,
                                              AdapterView<?> parent, View view, int position, long id) {
        showRecordMenu(fragment.context, adapterList, textTotal, view, id);
    }

    public static void onRecordDialogClick(FragmentReportByDate fragment, Cursor cursor, Dialog dialog, View view) {
        // Closes the cursor that showRecords left open, then re-reads the report.
        cursor.close();
        dialog.dismiss();
        fragment.refresh();
    }

    public static void onReportDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onPeriodClick(FragmentReportByDate fragment, View view) {
        fragment.showListDialog(fragment.getPeriodName(), fragment.functions.getListFromResource(R.array.report_periods), 0);
    }

    public static void onMainListItemClick(FragmentReportByDate fragment, Dialog dialog, AdapterView<?> parent, View view,
                                           int position, long id) {
        // Only the period changes and the year stays; getBaseWhere applies it to every period
        // except the year period.
        fragment.period = position;
        dialog.dismiss();
        fragment.refresh();
    }

    public static void onCalendarClick(FragmentReportByDate fragment, View view) {
        fragment.showListDialog(String.valueOf(fragment.year),
                getYears(fragment.database, fragment.preferences, fragment.year), 1);
    }

    public static void onYearListItemClick(FragmentReportByDate fragment, Dialog dialog, AdapterView<?> parent, View view,
                                           int position, long id) {
        // The items are year strings from getYears, so parseInt reads them directly.
        fragment.year = Integer.parseInt((String) parent.getItemAtPosition(position));
        dialog.dismiss();
        fragment.refresh();
    }

    public static void onClearDataClick(FragmentReportByDate fragment, View view) {
        // Kind 2 goes to the cancel button's listener; the confirmed path runs clearFilter.
        confirmClear(fragment.customDialog, fragment::clearFilter, 2);
    }

    public static void onAccountsMenuClick(FragmentReportByDate fragment, View view) {
        open(fragment.context, new FragmentAccounts());
    }

    public static void onFrequentsClick(FragmentReportByDate fragment, View view) {
        open(fragment.context, new FragmentFrequentRecords());
    }

    public static void onRecordsClick(FragmentReportByDate fragment, View view) {
        open(fragment.context, new FragmentMovementList());
    }

    public static void onBackupsListClick(FragmentReportByDate fragment, View view) {
        open(fragment.context, new FragmentDatabase());
    }

    public static void onExportClick(FragmentReportByDate fragment, View view) {
        open(fragment.context, new FragmentDatabase());
    }

    public static void onDropboxImportClick(FragmentReportByDate fragment, View view) {
        // Asks DropboxV2 for the list of backups.
        new DropboxV2(fragment.context).requestBackupList();
    }

    public static void onDropboxExportClick(FragmentReportByDate fragment, View view) {
        exportToDropbox(fragment.context);
    }
}
