/*
 * Works out the income, expense and balance of the Home screen and builds Home's simple dialogs.
 * getAccounts picks account names from the account_selection preference, getPeriod(int) turns a
 * period constant into a "yyyyMMdd" range that holds today, and getTotals sums table_movements for
 * those names and that range in one SQL query. show writes the three totals into a view, and
 * showDialog lists each account's own balance. The static helpers create a dialog_home dialog
 * through CustomDialog, then add themed buttons and a coloured list to it.
 */
package mic.app.gastosdiarios_clasico.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.fragments.DialogActionClickListener;
import mic.app.gastosdiarios_clasico.models.ModelAccounts;

/**
 * The balance that Home shows: income, expense and balance of the selected accounts
 * (account_selection 1 one, 2 several, 3 all that are included in the total) for the period of
 * the filter (home_period, this month by default). Also builds the plain dialogs of Home, the
 * intro, help and the menu (layout dialog_home).
 */
public class BalanceView {

    /**
     * These values index the R.array.home_periods string array in show, so their order must match
     * that array; getPeriod() defaults to PERIOD_MONTH.
     */
    public static final int PERIOD_DAY = 0;
    public static final int PERIOD_WEEK = 1;
    public static final int PERIOD_MONTH = 2;
    public static final int PERIOD_YEAR = 3;
    public static final int PERIOD_ALL = 4;
    private final Context context;
    private final Database database;
    private final Currency currency;
    private final SharedPreferences preferences;

    public BalanceView(Context context) {
        this.context = context;
        database = new Database(context);
        currency = new Currency(context);
        preferences = new Functions(context).getSharedPreferences();
    }

    /**
     * Selection 1 always gives a one-element list; 2 gives whatever the database marks as
     * selected; any other value falls through to the loop below.
     */
    public List<String> getAccounts() {
        int selection = preferences.getInt("account_selection", 1);
        if (selection == 1) return Collections.singletonList(database.getFirstSelectedAccount());
        if (selection == 2) return database.getSelectedAccounts();
        List<String> list = new ArrayList<>();
        // Keeps only accounts flagged to count in the total; the list can be empty, which
        // getTotals turns into three zeros.
        for (ModelAccounts account : database.getListRowAccounts("")) if (account.isIncludeTotal()) list.add(account.getAccount());
        return list;
    }

    /**
     * The first and last day ("yyyyMMdd") of the period that holds today; weeks start on the
     * first day of the week (first_day) and months on the start day (start_day) of the settings.
     */
    public String[] getPeriod(int period) {
        // Any eight-digit yyyyMMdd key compares as a string between these two bounds, so every
        // movement matches.
        if (period == PERIOD_ALL) return new String[]{"00000000", "99999999"};
        Calendar from = Calendar.getInstance();
        int startDay = preferences.getInt("start_day", 1);
        // Steps back the days since the configured first weekday. Today Wednesday (4) with a
        // Monday start (2) gives (4-2+7)%7 = 2 days back; Sunday (1) with a Monday start gives
        // (1-2+7)%7 = 6, and the +7 keeps the operand non-negative.
        if (period == PERIOD_WEEK)
            from.add(Calendar.DAY_OF_MONTH, -((from.get(Calendar.DAY_OF_WEEK) - preferences.getInt("first_day", Calendar.SUNDAY) + 7) % 7));
        if (period == PERIOD_MONTH) {
            // A month period begins on start_day, so a day before it belongs to the period that
            // began last month. With start_day 25 and today the 10th, from is the 25th of last
            // month.
            if (from.get(Calendar.DAY_OF_MONTH) < startDay) from.add(Calendar.MONTH, -1);
            from.set(Calendar.DAY_OF_MONTH, startDay);
        }
        if (period == PERIOD_YEAR) from.set(Calendar.DAY_OF_YEAR, 1);
        // to is a clone so that moving it leaves from unchanged.
        Calendar to = (Calendar) from.clone();
        if (period == PERIOD_WEEK) to.add(Calendar.DAY_OF_MONTH, 6);
        // One month after the start minus one day: from the 25th, to is the 24th of the next
        // month.
        if (period == PERIOD_MONTH) {
            to.add(Calendar.MONTH, 1);
            to.add(Calendar.DAY_OF_MONTH, -1);
        }
        // getActualMaximum gives 365 or 366, so to is the last day of the year.
        if (period == PERIOD_YEAR) to.set(Calendar.DAY_OF_YEAR, to.getActualMaximum(Calendar.DAY_OF_YEAR));
        // Locale.US keeps the digits ASCII so that the strings compare against the keys built in
        // SQL.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return new String[]{format.format(from.getTime()), format.format(to.getTime())};
    }

    /**
     * {income, expense, balance} of the movements of these accounts dated within the period;
     * several accounts are counted at their rates, as the accounts' total is.
     */
    public double[] getTotals(List<String> accounts, String[] period) {
        // With no accounts the IN list would be empty, so zeros are returned without querying.
        if (accounts.isEmpty()) return new double[3];
        // Argument order must match the placeholders: one account name per "?" of IN, then the two
        // period bounds for BETWEEN.
        List<String> args = new ArrayList<>(accounts);
        Collections.addAll(args, period);
        String marks = String.join(",", Collections.nCopies(accounts.size(), "?"));
        // With several accounts, each amount is multiplied by its account's rate when that rate is
        // positive, else by 1. For example, 100 in an account with rate 0.5 counts as 50. A single
        // account uses the raw amount.
        String amount = accounts.size() > 1 ? "amount * IFNULL((SELECT rate FROM table_accounts a WHERE a.account = m.account AND rate > 0), 1)" : "amount";
        // Dates are stored "dd/MM/yyyy"; the substr calls rebuild "yyyyMMdd" so that BETWEEN
        // compares them in date order. TOTAL gives 0.0 rather than NULL when no row matches.
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT TOTAL(CASE WHEN sign='+' THEN " + amount + " END), "
                + "TOTAL(CASE WHEN sign='-' THEN " + amount + " END) FROM table_movements m WHERE account IN (" + marks
                + ") AND substr(date,7,4)||substr(date,4,2)||substr(date,1,2) BETWEEN ? AND ?", args.toArray(new String[0]));
        // An aggregate query without GROUP BY returns exactly one row.
        cursor.moveToFirst();
        // Balance is income minus expense, so it is negative when spending exceeds income.
        double[] totals = {cursor.getDouble(0), cursor.getDouble(1), cursor.getDouble(0) - cursor.getDouble(1)};
        cursor.close();
        return totals;
    }

    public int getPeriod() {
        return preferences.getInt("home_period", PERIOD_MONTH);
    }

    public void show(View view) {
        // The stored period is resolved to today's range, then totalled over the accounts of the
        // current selection.
        double[] totals = getTotals(getAccounts(), getPeriod(getPeriod()));
        Theme theme = new Theme(context, view);
        theme.setTextView(R.id.textPeriod).setText(context.getResources().getStringArray(R.array.home_periods)[getPeriod()]);
        setTotal(view, R.id.textIncome, R.string.income, totals[0]).setTextColor(theme.getIncomeTextColor());
        setTotal(view, R.id.textExpense, R.string.expense, totals[1]).setTextColor(theme.getExpenseTextColor());
        // The balance gets the theme's total style here, while setTotal below only sets its text;
        // income and expense instead get colours from the returned TextView.
        theme.setTotalText(R.id.textBalance);
        setTotal(view, R.id.textBalance, R.string.balance, totals[2]);
    }

    /**
     * Writes the label and the formatted amount on two lines, and returns the view so that callers
     * can colour it.
     */
    private TextView setTotal(View view, int id, int label, double amount) {
        TextView textView = view.findViewById(id);
        textView.setText(context.getString(label) + "\n" + currency.format(amount));
        return textView;
    }

    public void showDialog() {
        StringBuilder text = new StringBuilder();
        for (String account : getAccounts()) {
            // Each account is queried alone, so its balance is in its own amounts without any
            // rate; trim drops the last newline, and with no accounts the body is empty.
            double balance = getTotals(Collections.singletonList(account), getPeriod(getPeriod()))[2];
            text.append(account).append(": ").append(currency.format(balance)).append("\n");
        }
        addClose(buildDialog(context, context.getString(R.string.balance), text.toString().trim()));
    }

    public static void onDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * CustomDialog.buildDialog shows the dialog already, so the returned dialog is visible and
     * buttons are added to it afterwards.
     */
    public static Dialog buildDialog(Context context, CharSequence title, CharSequence body) {
        CustomDialog customDialog = new CustomDialog(context);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_home, true);
        customDialog.setTitleDialog(R.id.titleDialog).setText(title);
        customDialog.setTextDialog(R.id.textBody).setText(body);
        return dialog;
    }

    /**
     * The tag lets a shared listener tell the buttons apart; buttons are appended to layoutButtons
     * in call order.
     */
    public static Button addButton(Dialog dialog, CharSequence text, int tag, View.OnClickListener listener) {
        Theme theme = new Theme(dialog.getContext(), dialog.getWindow().getDecorView());
        Button button = new Button(dialog.getContext());
        button.setText(text);
        button.setTag(tag);
        button.setTextColor(theme.getButtonTextColor());
        button.setBackgroundResource(theme.getButtonBackground());
        button.setOnClickListener(listener);
        ((LinearLayout) dialog.findViewById(R.id.layoutButtons)).addView(button);
        return button;
    }

    public static void addClose(Dialog dialog) {
        // Close has tag 0, the same tag as the first item of addButtons.
        addButton(dialog, dialog.getContext().getString(R.string.close), 0, new DialogActionClickListener(dialog, 19));
    }

    public static void addButtons(Dialog dialog, int array, View.OnClickListener listener) {
        String[] items = dialog.getContext().getResources().getStringArray(array);
        // Each button's tag is its index in the string array.
        for (int i = 0; i < items.length; i++) addButton(dialog, items[i], i, listener);
    }

    public static ListView setList(Dialog dialog, List<String> items, AdapterView.OnItemClickListener listener) {
        // Rows take the dialog text colour of the theme bound to this dialog's decor view.
        int color = new Theme(dialog.getContext(), dialog.getWindow().getDecorView()).getDialogTextColor();
        ListView listView = dialog.findViewById(R.id.listView);
        listView.setAdapter(getAdapter(dialog.getContext(), android.R.layout.simple_list_item_1, items, color));
        listView.setOnItemClickListener(listener);
        return listView;
    }

    /**
     * The row layout must have a TextView as its root, as simple_list_item_1 does, because getView
     * casts it.
     */
    public static ArrayAdapter<String> getAdapter(Context context, int layout, List<String> items, int color) {
        return new ArrayAdapter<String>(context, layout, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setTextColor(color);
                return textView;
            }
        };
    }
}
