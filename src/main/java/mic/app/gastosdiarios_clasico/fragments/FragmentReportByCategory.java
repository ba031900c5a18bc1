/*
 * Builds a one-period report that sums the amounts of one sign per category, or per detail once a
 * category has been drilled into, and lets the user page through the rows, drill down, change the
 * period, date, year and group, and open records or a chart. refresh queues work on a single
 * worker thread, where onReportRefresh runs loadReport and then posts back to the main looper,
 * where onReportUpdate draws the rows through showRows. The filter state is held in period, key,
 * sign and drillDown. Every query combines that state through getWhere and getKeyWhere from
 * FragmentReportByDate, which also supplies the list dialogs, labels and record dialogs. The
 * static callbacks take the fragment as an argument, change that state and call refresh to re-read
 * the report.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityEditCategories;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.dropbox.DropboxV2;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

import static mic.app.gastosdiarios_clasico.fragments.FragmentReportByDate.*;

/**
 * The expenses (or incomes, by group) of the selected accounts in one period, one row a category
 * with its share of the total. Drilling down into a category turns the rows into its details.
 */
public class FragmentReportByCategory extends Fragment {

    /**
     * Rows shown per page; limit starts here and grows by this much on each load-more click.
     */
    private static final int PAGE = 10;
    /**
     * Full results of the last showRows, not only the visible page, exposed through the static
     * getters; being static, they are shared by every instance and replaced on each draw.
     */
    private static List<String> listCategories = new ArrayList<>();
    private static List<String> listLabels = new ArrayList<>();
    private static List<Double> listAmounts = new ArrayList<>();
    /**
     * One worker thread, so report reads run one at a time in the order refresh queued them.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Drill-down values: empty means the rows are categories, and one entry (a category) means the
     * rows are that category's details; getWhere filters level i on DRILL[i].
     */
    private final List<String> drillDown = new ArrayList<>();
    /**
     * Parallel lists for the last loaded rows, sharing an index; loadReport replaces them whole.
     */
    private List<String> names = new ArrayList<>();
    private List<Double> amounts = new ArrayList<>();
    /**
     * Period keys offered by the last date dialog, at the same index as its labels, so the picked
     * position maps back to a key.
     */
    private List<int[]> dateKeys;
    private Context context;
    private Functions functions;
    private Database database;
    private CustomDialog customDialog;
    private Currency currency;
    private Theme theme;
    private SharedPreferences preferences;
    private Button buttonPeriod, buttonDate, buttonYear, buttonGroup, buttonDrillDown, buttonLoadMore;
    private ListView listView;
    private TextView textTotal;
    /**
     * Index into KEYS and R.array.report_periods.
     */
    private int period = PERIOD_MONTH;
    /**
     * One value per column of KEYS[period]; key[0] is the year because every KEYS row starts with
     * "year".
     */
    private int[] key;
    /**
     * "-" is the expense group (index 0 of R.array.report_groups) and "+" is the income group.
     */
    private String sign = "-";
    /**
     * Name of the row last opened by showDetails; onListDetailsItemClick turns it into a
     * drill-down level.
     */
    private String selected;
    private int limit = PAGE;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        functions = new Functions(context);
        database = new Database(context);
        customDialog = new CustomDialog(context);
        currency = new Currency(context);
        preferences = functions.getSharedPreferences();
        // Needs functions, so it must come after it is created and before the first refresh reads
        // key.
        key = getTodayKey(period);

        theme = new Theme(context, view);
        theme.setLayoutMain(R.id.layoutMain);
        // The MENU buttons get kinds 1 to 7 in array order; the spinners and the other buttons
        // below take 0 and 8 to 13.
        for (int kind = 1; kind <= MENU.length; kind++) theme.setButton(MENU[kind - 1]).setOnClickListener(new ReportByCategoryClickListener(this, kind));
        theme.setButton(R.id.buttonCategories).setOnClickListener(new ReportByCategoryClickListener(this, 9));
        theme.setButton(R.id.buttonClear).setOnClickListener(new ReportByCategoryClickListener(this, 10));
        buttonPeriod = setSpinner(R.id.buttonPeriod, 0);
        buttonDate = setSpinner(R.id.buttonDate, 13);
        buttonYear = setSpinner(R.id.buttonYear, 8);
        buttonGroup = setSpinner(R.id.buttonGroup, 12);
        buttonDrillDown = theme.setSpinner(R.id.buttonDrillDown);
        buttonDrillDown.setOnClickListener(new ReportByCategoryButtonClickListener(this, buttonDrillDown, 0));
        theme.setButton(R.id.buttonRemove).setOnClickListener(new ReportByCategoryButtonClickListener(this, buttonDrillDown, 1));
        theme.setButton(R.id.buttonChart).setOnClickListener(this::openChart);
        buttonLoadMore = theme.setButton(R.id.buttonLoadMore);
        buttonLoadMore.setOnClickListener(new ReportByCategoryClickListener(this, 11));
        // The layout is shared with the by-date report, and this report has only one total, so the
        // income and expense totals are hidden.
        view.findViewById(R.id.textIncome).setVisibility(View.GONE);
        view.findViewById(R.id.textExpense).setVisibility(View.GONE);
        listView = theme.setListView(R.id.listView);
        listView.setOnItemClickListener(new MultiFragmentItemClickListener(6, this));
        textTotal = theme.setTotalText(R.id.textTotal);
        // Only queues the first read; the rows appear once the worker posts the update back.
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
        // After shutdown, refresh skips execute, because a shut-down executor would reject new
        // tasks with a RejectedExecutionException.
        executor.shutdown();
    }

    public static List<String> getListCategories() {
        return listCategories;
    }

    public static List<String> getListLabels() {
        return listLabels;
    }

    public static List<Double> getListAmounts() {
        return listAmounts;
    }

    private Button setSpinner(int id, int kind) {
        Button button = theme.setSpinner(id);
        button.setOnClickListener(new ReportByCategoryClickListener(this, kind));
        return button;
    }

    private void refresh() {
        if (!executor.isShutdown()) executor.execute(new ReportByCategoryRunnable(this, 0));
    }

    /**
     * Fills each key column from today's date; for example, period 3 gives {year, month} and
     * period 1 gives {year, week}, and the default branch serves "day".
     */
    private int[] getTodayKey(int period) {
        String date = functions.getDate();
        int[] key = new int[KEYS[period].length];
        for (int i = 0; i < key.length; i++) {
            key[i] = switch (KEYS[period][i]) {
                case "year" -> functions.getYearInteger(date);
                case "month" -> functions.getMonthInteger(date);
                case "week" -> functions.getWeekInteger(date);
                case "fortnight" -> functions.getBiweekInteger(date);
                default -> functions.getDayInteger(date);
            };
        }
        return key;
    }

    private String getWhere(List<String> args) {
        // The sign argument must be added after FragmentReportByDate.getWhere has added the
        // drill-down arguments, so that the arguments follow the placeholder order; callers then
        // append the key clause and its arguments after this.
        String where = FragmentReportByDate.getWhere(preferences, drillDown, args) + " AND sign=?";
        args.add(sign);
        return where;
    }

    private String getColumn() {
        // With no drill-down this gives "category"; with one or more levels, min caps the index so
        // the column is "detail".
        return DRILL[Math.min(drillDown.size(), 1)];
    }

    /**
     * Runs on the worker. IFNULL merges null and empty values into one '' row, rows are ordered
     * largest sum first with ties broken by name, and the fields are assigned only after the
     * cursor has been read in full.
     */
    private void loadReport() {
        List<String> args = new ArrayList<>();
        // Java evaluates left to right, so getWhere adds its arguments before getKeyWhere does,
        // which matches the order of the ? marks in the joined string.
        String where = getWhere(args) + getKeyWhere(period, key, args);
        String column = getColumn();
        List<String> names = new ArrayList<>();
        List<Double> amounts = new ArrayList<>();
        Cursor cursor = query(database, "SELECT IFNULL(" + column + ",'') AS v, SUM(amount) AS total "
                + "FROM table_movements WHERE " + where + " GROUP BY v ORDER BY total DESC, v", args);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
            amounts.add(cursor.getDouble(1));
        }
        cursor.close();
        this.names = names;
        this.amounts = amounts;
    }

    private String getPeriodText() {
        String label = getLabel(context, period, key);
        // For the year period, getLabel already returns key[0], so the year is appended only to
        // the other labels.
        return period == PERIOD_YEAR ? label : label + " " + key[0];
    }

    /**
     * Runs on the main thread. The total covers every row, not just the page shown, so shares stay
     * the same as more rows load; for example, amounts 30 and 10 give a total of 40 and shares of
     * 75 and 25.
     */
    private void showRows() {
        double total = 0.0;
        List<String> labels = new ArrayList<>();
        for (double amount : amounts) {
            total += amount;
            labels.add(currency.format(amount));
        }
        listCategories = names;
        listLabels = labels;
        listAmounts = amounts;
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < names.size() && i < limit; i++) {
            rows.add(getRow(names.get(i), labels.get(i), functions.percentDouble(getShare(i, total))));
        }
        listView.setAdapter(getRowAdapter(context, theme, rows, false));
        // Visible only while rows remain beyond the current limit.
        buttonLoadMore.setVisibility(names.size() > limit ? View.VISIBLE : View.GONE);
        textTotal.setText(context.getString(R.string.report_total, currency.format(total)));
        buttonPeriod.setText(functions.getListFromResource(R.array.report_periods).get(period));
        buttonDate.setText(getLabel(context, period, key));
        buttonYear.setText(String.valueOf(key[0]));
        buttonGroup.setText(getGroupName());
        buttonDrillDown.setText(getDrillText(context, drillDown));
    }

    private double getShare(int position, double total) {
        // A zero total, such as amounts that sum to 0, gives a share of 0 instead of dividing by
        // zero.
        return total == 0.0 ? 0.0 : 100 * amounts.get(position) / total;
    }

    private String getGroupName() {
        return functions.getListFromResource(R.array.report_groups).get(sign.equals("-") ? 0 : 1);
    }

    /**
     * When drilled down, the row is a detail and its records open. Otherwise a dialog lists the
     * category's details; passing "SUM(amount), 0" makes getSums' difference equal to the plain
     * sum.
     */
    private void showDetails(int position) {
        selected = names.get(position);
        List<String> args = new ArrayList<>();
        String where = getWhere(args) + getKeyWhere(period, key, args) + " AND IFNULL("
                + getColumn() + ",'')=?";
        args.add(selected);
        if (!drillDown.isEmpty()) {
            showRecords(this, context, database, customDialog, currency, selected, where, args, 10);
            return;
        }
        ArrayList<String> values = new ArrayList<>();
        List<String> items = getSums(database, currency, DRILL[1], "SUM(amount), 0", where, args, values);
        showList(customDialog, selected, items, 1, dialog -> new ReportByCategoryListItemClickListener(this, values, buttonDrillDown, dialog, 0));
        // The dialog total is the row's amount, which is also the sum of the detail items listed.
        customDialog.setTotalText(R.id.textTotal).setText(currency.format(amounts.get(position)));
    }

    private void openChart(View v) {
        String title = context.getString(R.string.report_by_category) + " - " + getGroupName() + " " + getPeriodText();
        showChart(context, functions, "reports_by_category", title);
    }

    private void clearFilter() {
        // Resets period, date, group, drill-down and paging to their defaults; the account
        // selection preference is left as it is.
        drillDown.clear();
        period = PERIOD_MONTH;
        key = getTodayKey(period);
        sign = "-";
        limit = PAGE;
        refresh();
    }

    /**
     * Runs on the worker: reads the report, then hands it to the main looper.
     */
    public static void onReportRefresh(FragmentReportByCategory fragment) {
        fragment.loadReport();
        // Views may only be touched on the main thread, so drawing is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new ReportByCategoryRunnable(fragment, 1));
    }

    public static void onReportUpdate(FragmentReportByCategory fragment) {
        // The view can be destroyed before the posted update runs; in that case nothing is drawn.
        if (fragment.getView() != null) fragment.showRows();
    }

    public static void onReportItemClick(FragmentReportByCategory fragment, AdapterView<?> parent, View view, int position, long id) {
        fragment.showDetails(position);
    }

    public static void onListDetailsItemClick(FragmentReportByCategory fragment, ArrayList list, Button button, Dialog dialog,
                                              AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // The opened category becomes the drill-down level, so the where below matches category =
        // selected and detail = the chosen item; the refresh afterwards switches the rows to that
        // category's details.
        fragment.drillDown.add(fragment.selected);
        button.setText(getDrillText(fragment.context, fragment.drillDown));
        List<String> args = new ArrayList<>();
        String where = fragment.getWhere(args) + getKeyWhere(fragment.period, fragment.key, args)
                + " AND IFNULL(" + DRILL[1] + ",'')=?";
        args.add((String) list.get(position));
        showRecords(fragment, fragment.context, fragment.database, fragment.customDialog, fragment.currency,
                fragment.selected + " > " + list.get(position), where, args, 10);
        fragment.refresh();
    }

    public static void onShowDrillDownClick(FragmentReportByCategory fragment, Button button, View view) {
        // This report drills down only one level.
        if (!fragment.drillDown.isEmpty()) {
            fragment.functions.toast(R.string.report_drill_max);
            return;
        }
        // A copy of the current rows, which are categories here because drillDown is empty.
        List<String> values = new ArrayList<>(fragment.names);
        showList(fragment.customDialog, button.getText(), values, 1,
                dialog -> new ReportByCategoryListItemClickListener(fragment, values, button, dialog, 3));
    }

    public static void onListForDrillDownItemClick(int position, long id, Dialog dialog, View view, AdapterView<?> parent,
                                                   Button button, List list, FragmentReportByCategory fragment) {
        // The chosen category becomes the only level, so the next read lists its details.
        fragment.drillDown.add((String) list.get(position));
        button.setText(getDrillText(fragment.context, fragment.drillDown));
        dialog.dismiss();
        fragment.refresh();
    }

    public static void onRemoveLastDrillDownClick(FragmentReportByCategory fragment, Button button, View view) {
        // With no level left, the click does nothing.
        if (fragment.drillDown.isEmpty()) return;
        fragment.drillDown.remove(fragment.drillDown.size() - 1);
        button.setText(getDrillText(fragment.context, fragment.drillDown));
        fragment.refresh();
    }

    public static void onAdapterListItemClick(FragmentReportByCategory fragment, AdapterList adapterList, TextView textTotal,
                                              AdapterView<?> parent, View view, int position, long id) {
        showRecordMenu(fragment.context, adapterList, textTotal, view, id);
    }

    public static void onRecordDialogClick(FragmentReportByCategory fragment, Cursor cursor, Dialog dialog, View view) {
        // Closes the cursor that showRecords left open for its list, then re-reads the report.
        cursor.close();
        dialog.dismiss();
        fragment.refresh();
    }

    public static void onReportDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onLoadMoreClick(FragmentReportByCategory fragment, View view) {
        // Redraws from the loaded lists without querying; only clearFilter sets limit back to
        // PAGE.
        fragment.limit += PAGE;
        fragment.showRows();
    }

    public static void onChangeGroupClick(FragmentReportByCategory fragment, View view) {
        List<String> groups = fragment.functions.getListFromResource(R.array.report_groups);
        showList(fragment.customDialog, fragment.getGroupName(), groups, 1,
                dialog -> new ReportByCategoryListItemClickListener(fragment, groups, fragment.buttonGroup, dialog, 1));
    }

    public static void onChangeListItemClick(int position, long id, Dialog dialog, View view, AdapterView<?> parent,
                                             Button button, List list, FragmentReportByCategory fragment) {
        // Position 0 is expenses and any other position is incomes, matching getGroupName.
        fragment.sign = position == 0 ? "-" : "+";
        button.setText((String) list.get(position));
        dialog.dismiss();
        fragment.refresh();
    }

    /**
     * Queries on the main thread. It lists the distinct periods of year key[0] that have movements
     * under the current sign and drill-down, without applying the rest of the current key.
     */
    public static void onMoveToDateClick(FragmentReportByCategory fragment, View view) {
        List<String> args = new ArrayList<>();
        String where = fragment.getWhere(args) + " AND year=?";
        args.add(String.valueOf(fragment.key[0]));
        String columns = TextUtils.join(",", KEYS[fragment.period]);
        List<int[]> keys = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        Cursor cursor = query(fragment.database, "SELECT DISTINCT " + columns
                + " FROM table_movements WHERE " + where + " ORDER BY " + columns, args);
        while (cursor.moveToNext()) {
            keys.add(getKey(cursor, fragment.period));
            labels.add(getLabel(fragment.context, fragment.period, keys.get(keys.size() - 1)));
        }
        cursor.close();
        // Kept so that onListForButtonItemClick can map the picked label back to its key by index.
        fragment.dateKeys = keys;
        showList(fragment.customDialog, fragment.getPeriodText(), labels, 1,
                dialog -> new ReportByCategoryListItemClickListener(fragment, fragment.buttonDate, labels, dialog, 2));
    }

    public static void onListForButtonItemClick(int position, long id, Dialog dialog, View view, AdapterView<?> parent,
                                                Button button, List list, FragmentReportByCategory fragment) {
        // Replaces the whole key; the year is unchanged because the dialog only offered keys from
        // year key[0].
        fragment.key = fragment.dateKeys.get(position);
        button.setText((String) list.get(position));
        dialog.dismiss();
        fragment.refresh();
    }

    public static void onPeriodClick(FragmentReportByCategory fragment, View view) {
        showList(fragment.customDialog, fragment.buttonPeriod.getText(),
                fragment.functions.getListFromResource(R.array.report_periods), 1,
                dialog -> new ReportByCategoryDialogItemClickListener(fragment, dialog, 0));
    }

    /**
     * A new period starts at the one holding today, in the year already chosen.
     */
    public static void onMainListItemClick(FragmentReportByCategory fragment, Dialog dialog, AdapterView<?> parent, View view,
                                           int position, long id) {
        // For example, switching from month to week gives {year, today's week} and then restores
        // the previous year into key[0].
        int year = fragment.key[0];
        fragment.period = position;
        fragment.key = fragment.getTodayKey(position);
        fragment.key[0] = year;
        dialog.dismiss();
        fragment.refresh();
    }

    public static void onCalendarClick(FragmentReportByCategory fragment, View view) {
        showList(fragment.customDialog, String.valueOf(fragment.key[0]),
                getYears(fragment.database, fragment.preferences, fragment.key[0]), 1,
                dialog -> new ReportByCategoryDialogItemClickListener(fragment, dialog, 1));
    }

    public static void onYearListItemClick(FragmentReportByCategory fragment, Dialog dialog, AdapterView<?> parent, View view,
                                           int position, long id) {
        // Only the year changes and the other key entries stay, so month 3 stays month 3 in the
        // new year.
        fragment.key[0] = Integer.parseInt((String) parent.getItemAtPosition(position));
        dialog.dismiss();
        fragment.refresh();
    }

    public static void onClearDataClick(FragmentReportByCategory fragment, View view) {
        // Kind 1 goes to the cancel button's listener; the confirmed path runs clearFilter.
        confirmClear(fragment.customDialog, fragment::clearFilter, 1);
    }

    public static void onCategoryMenuClick(FragmentReportByCategory fragment, View view) {
        fragment.startActivity(new Intent(fragment.context, ActivityEditCategories.class));
    }

    public static void onAccountsMenuClick(FragmentReportByCategory fragment, View view) {
        // open casts the context, so the host must be ActivityMain.
        open(fragment.context, new FragmentAccounts());
    }

    public static void onFrequentsClick(FragmentReportByCategory fragment, View view) {
        open(fragment.context, new FragmentFrequentRecords());
    }

    public static void onRecordsClick(FragmentReportByCategory fragment, View view) {
        open(fragment.context, new FragmentMovementList());
    }

    public static void onBackupsListClick(FragmentReportByCategory fragment, View view) {
        open(fragment.context, new FragmentDatabase());
    }

    public static void onExportClick(FragmentReportByCategory fragment, View view) {
        open(fragment.context, new FragmentDatabase());
    }

    public static void onDropboxImportClick(FragmentReportByCategory fragment, View view) {
        new DropboxV2(fragment.context).requestBackupList();
    }

    public static void onDropboxExportClick(FragmentReportByCategory fragment, View view) {
        exportToDropbox(fragment.context);
    }
}
