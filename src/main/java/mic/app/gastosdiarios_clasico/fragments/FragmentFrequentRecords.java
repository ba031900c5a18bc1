/*
 * Shows the recurring income and expense records stored in table_automatics in a list, and lets
 * the user add, edit, delete and reactivate them and view the movements each one has produced in
 * table_movements. The main cursor points at the tapped row, and pointer holds that row's id.
 * Menu, edit, delete and reactivate all read that shared state, so the cursor must be moved to
 * position before the row is read. The edit dialog keeps its choices (sign, period, each, repeat,
 * start date, account, code) in fields that the picker callbacks change and saveOperation writes
 * to the database. Saving an enabled record or reactivating one runs the Scheduler on a single
 * worker thread. The worker stores createdRecords, finalDate and success in fields, then posts
 * back to the main thread to show the saved dialog and refresh the list. The listener classes
 * reach the private methods through the public static handlers at the end of the class.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.MultiActionClickListener;
import mic.app.gastosdiarios_clasico.activities.MultiItemClickListener;
import mic.app.gastosdiarios_clasico.adapters.AdapterFrequentRecords;
import mic.app.gastosdiarios_clasico.adapters.AdapterImageText;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.adapters.AdapterListAccounts;
import mic.app.gastosdiarios_clasico.adapters.AdapterListCategories;
import mic.app.gastosdiarios_clasico.ads.InterstitialManager;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalendar;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.google.SetAnalytics;
import mic.app.gastosdiarios_clasico.models.ModelAccounts;
import mic.app.gastosdiarios_clasico.models.ModelCategories;
import mic.app.gastosdiarios_clasico.models.ModelImageText;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.MenuRecords;
import mic.app.gastosdiarios_clasico.utils.Scheduler;
import mic.app.gastosdiarios_clasico.utils.Theme;

public class FragmentFrequentRecords extends Fragment  {

    /**
     * Log tag used by the save, start and reactivate paths to trace dates, created record counts
     * and errors.
     */
    private static final String TAG = "SCHEDULE_RECORDS";
    /**
     * Operation values are positions in the menu list built by showDialogMenu; handleMenuSelection
     * switches on the tapped position, so the menu order and these numbers must stay in step.
     */
    private final static int OPERATION_EDIT = 0;
    private final static int OPERATION_DELETE = 1;
    private final static int OPERATION_RECORDS_VIEW = 2;
    private final static int OPERATION_RESET = 3;
    /**
     * Period values are indexes into R.array.frequent_list, because selectFrequent stores the
     * tapped position and getTextFrequent reads names.get(period). Only these five periods show
     * the "each" row in updateDialog; any other index hides it.
     */
    private final static int PERIOD_WEEKLY = 1;
    private final static int PERIOD_MONTHLY = 3;
    private final static int PERIOD_QUARTERLY = 5;
    private final static int PERIOD_BIMONTHLY = 4;
    private final static int PERIOD_BIANNUAL = 6;
    /**
     * Account selection modes come from the "account_selection" preference, which defaults to
     * SELECTION_ONE_ACCOUNT. For the multiple and all-accounts modes, a new record takes the first
     * selected account.
     */
    private final static int SELECTION_MULTIPLE = 2;
    private final static int SELECTION_ONE_ACCOUNT = 1;
    private final static int SELECTION_ALL_ACCOUNTS = 3;
    /**
     * Passed as the text size argument to every AdapterList built for the created records dialog.
     */
    private static final int TEXT_SMALL = 0;
    /**
     * Cursor over every table_automatics row ordered by _id, owned by this fragment. updateAdapter
     * replaces it, and getString, getInteger and isEnabled read whichever row it currently sits
     * on.
     */
    private Cursor cursor;
    private Functions functions;
    private InterstitialManager interstitialManager;
    private Database database;
    private Scheduler scheduler;
    private CustomDialog customDialog;
    private SetAnalytics analytics;
    private Theme theme;
    private Context context;
    private Button spinnerFrequent, spinnerCategory, spinnerRepeat, spinnerEach, spinnerStartDate, spinnerAccount;
    private EditText editAmount, editDetail;
    private AdapterFrequentRecords adapter;
    private TextView textTitle;
    private ImageButton imageIncome, imageExpense;
    private LinearLayout layoutEach;
    /**
     * Edit dialog state. showDialogEdit fills these fields, the select methods change them, and
     * saveOperation writes them out. code links a recurring record to its movements in
     * table_movements, and nextDate is set to initialDate on save.
     */
    private String initialDate, nextDate, finalDate, code, accountName, sign;
    /**
     * pointer is the _id of the record being edited, deleted or reactivated, and 0 while a new
     * record is being added. position is the list position of the tapped row. createdRecords is
     * written on the worker thread and read after the post back to the main thread.
     */
    private int period, each, repeat, createdRecords, pointer, position;
    /**
     * isMaximum is set before the saved or created records dialogs and read by getInfoMessage.
     * success reports whether the last background scheduler run finished without a
     * RuntimeException.
     */
    private boolean isEnabled, isMaximum, success;
    private SharedPreferences preferences;

    /**
     * Builds the helpers with the context stored by onAttach, which runs before this method. It
     * also opens the list cursor, binds it to the adapter and requests an interstitial early so
     * updateAdapter can show it after a change.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frequent_records, container, false);
        functions = new Functions(context);
        scheduler = new Scheduler(context);
        customDialog = new CustomDialog(context);
        database = new Database(context);
        preferences = functions.getSharedPreferences();

        theme = new Theme(context, view);
        theme.setLayoutMain(R.id.layoutMain);
        // The new operation button opens the edit dialog in add mode through the listener class.
        theme.setButton(R.id.buttonNewOperation).setOnClickListener(new FrequentRecordsClickListener(this, 4));
        // The table is read in _id order, and updateAdapter uses the same query so the rows keep
        // their order after every change.
        cursor = database.getCursorOrder("table_automatics", "*", "_id");
        adapter = new AdapterFrequentRecords(context, cursor, database, functions);
        ListView listView = theme.setListView(R.id.listOperations);
        listView.setAdapter(adapter);
        // Row taps go to onRecordItemSelected, which records the position and the row id before
        // the menu opens.
        listView.setOnItemClickListener(new MultiFragmentItemClickListener(4, this));

        interstitialManager = new InterstitialManager(context);
        interstitialManager.requestNewInterstitial();

        return view;
    }

    /**
     * The stored context is used by every helper, dialog and string lookup in this fragment, so
     * none of them can be built before attachment.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Analytics is rebuilt on each resume; saveOperation uses it, so saving assumes the fragment
     * has been resumed at least once.
     */
    @Override
    public void onResume() {
        super.onResume();
        analytics = new SetAnalytics(context);
    }

    /**
     * Closes only the current list cursor; the created records cursors are closed by their own
     * dialog's button.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cursor != null) cursor.close();
    }

    //METHODS ------------------------------------------------------------------------------------

    private String concatenate(String text, int resource) {
        // Puts the label string on the first line and the full display form of the date on the
        // second line.
        StringBuilder message = new StringBuilder();
        message.append(context.getString(resource)).append("\n").append(functions.getCompleteDate(text));
        return message.toString();
    }

    /**
     * Splices maximum into the first "%1" in the operations_saved text, for example a text "Saved
     * %1" with maximum 4 gives "Saved 4". The resource must contain "%1", or indexOf returns -1
     * and substring throws.
     */
    private String getMessage(int maximum) {
        String message = context.getString(R.string.operations_saved);
        int initial = message.indexOf("%1");
        int end = initial + 2;
        String text1 = message.substring(0, initial);
        String text2 = message.substring(end);
        return text1 + maximum + text2;
    }

    /**
     * Index i holds the label for day i + 1, so a list position converts to a day of month by
     * adding 1, as selectDay and updateTextEach(int) do.
     */
    private List<String> getDays() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 31; i++) list.add(context.getString(R.string.day) + " " + i);
        return list;
    }

    /**
     * The index equals the repetition count: index 0 is "forever", index 1 is one time, and index
     * 99 is 99 times. That is why repeat is stored as the list position and 0 means unlimited.
     */
    private List<String> getRepetitions() {
        List<String> list = new ArrayList<>();
        list.add(context.getString(R.string.forever));
        list.add("1 " + context.getString(R.string.time));
        for (int i = 2; i <= 99; i++) list.add(i + " " + context.getString(R.string.times));
        return list;
    }

    /**
     * Returns every movement created by the record with this code, ordered by date_idx; the caller
     * closes it.
     */
    private Cursor getCursorMovements(String code) {
        String where = "code='" + code + "'";
        return database.getCursorWhere("table_movements", "*", where, "date_idx");
    }

    /**
     * Sums the amount column over all rows and rewinds the cursor to the first row so the adapter
     * that gets it starts at the top. An empty cursor gives 0.0.
     */
    private double getTotal(Cursor cursor) {
        double amount = 0.0;
        if (cursor.moveToFirst()) {
            do {
                amount = amount + database.getDouble(cursor, "amount");
            } while (cursor.moveToNext());
            cursor.moveToFirst();
        }
        return amount;
    }

    /**
     * Reads from the main cursor's current row, so the cursor must already be moved to the tapped
     * position.
     */
    private int getInteger(String field) {
        return database.getInteger(cursor, field);
    }

    /**
     * Checks in order: an inactive record always shows the inactive text, then a record at its
     * maximum shows the maximum text. Otherwise the date follows a first-record label when no
     * movements exist yet, or a next-record label when some do.
     */
    private String getInfoMessage(String date, boolean noRecords) {
        if (isEnabled) {
            if (isMaximum) {
                return context.getString(R.string.operations_maximum);
            } else {
                int message = noRecords ? R.string.operations_first_record : R.string.operations_next_record;
                return concatenate(date, message);
            }
        }
        return context.getString(R.string.operations_inactive);
    }

    /**
     * period must be a valid index into frequent_list, or get throws.
     */
    private String getTextFrequent(int period) {
        List<String> names = functions.getListFromResource(R.array.frequent_list);
        return names.get(period);
    }

    /**
     * Parses the date as day at characters 0-1, month at 3-4 and year at 6-9, and leaves each and
     * the label unchanged for strings shorter than 10 characters. It then sets each to the weekday
     * or the day of month, depending on period.
     */
    private void updateTextEach(String date) {
        if (date.length() >= 10) {
            int day = functions.strToInt(date.substring(0, 2));
            // Calendar months start at 0, so month 03 in the string becomes 2.
            int month = functions.strToInt(date.substring(3, 5)) - 1;
            int year = functions.strToInt(date.substring(6, 10));
            // For weekly records, each is Calendar.DAY_OF_WEEK, which runs from SUNDAY = 1 to
            // SATURDAY = 7. A Monday start gives each = 2 and the label week_days[1], so week_days
            // must start with Sunday.
            if (period == PERIOD_WEEKLY) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                List<String> days = functions.getListFromResource(R.array.week_days);
                int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
                if (weekDay >= Calendar.SUNDAY && weekDay <= Calendar.SATURDAY) {
                    String text = days.get(weekDay - 1);
                    spinnerEach.setText(text);
                    each = weekDay;
                }
            } else {
                // For the day-of-month periods, a start day of 09 gives index 8, label "Day 9" and
                // each = 9. A parsed day of 0 or less falls back to day 1.
                List<String> days = getDays();
                int index = day - 1;
                String text = index >= 0 ? days.get(index) : context.getString(R.string.day) + " 1";
                spinnerEach.setText(text);
                each = index >= 0 ? day : 1;
            }
        }
    }

    /**
     * Reads a text column from the main cursor's current row.
     */
    private String getString(String field) {
        return database.getString(cursor, field);
    }

    /**
     * Re-runs the list query and swaps the new cursor into the adapter so inserts, deletes and
     * counter changes show up. Every path that calls this may also show the interstitial.
     */
    private void updateAdapter() {
        cursor = database.getCursorOrder("table_automatics", "*", "_id");
        adapter.changeCursor(cursor);
        interstitialManager.showInterstitial();
    }

    /**
     * Shows the small switch image for the given state; the state itself lives in isEnabled.
     */
    private void setSwitch(ImageView imageSwitch, boolean enabled) {
        if (enabled) {
            imageSwitch.setImageResource(R.drawable.switch_on_small);
        } else {
            imageSwitch.setImageResource(R.drawable.switch_off_small);
        }
    }

    /**
     * Highlights the icon for the current sign, and shows the "each" row only for the five periods
     * that repeat on a weekday or a day of month.
     */
    private void updateDialog() {
        if (sign.equals("+")) {
            imageIncome.setImageResource(R.drawable.circular_income);
            imageExpense.setImageResource(R.drawable.circular_expense_off);
        } else {
            imageIncome.setImageResource(R.drawable.circular_income_off);
            imageExpense.setImageResource(R.drawable.circular_expense);
        }
        if (period == PERIOD_WEEKLY || period == PERIOD_MONTHLY || period == PERIOD_BIMONTHLY
                || period == PERIOD_QUARTERLY || period == PERIOD_BIANNUAL) {
            layoutEach.setVisibility(View.VISIBLE);
        } else {
            layoutEach.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first category for the chosen account and sign. With no categories it returns
     * the placeholder text and also writes that placeholder to the category button.
     */
    private String getFirstCategory() {
        String category = context.getString(R.string.spinner_text);
        List<String> categories = database.getCategories(accountName, sign);
        if (!categories.isEmpty()) {
            category = categories.get(0);
        } else {
            spinnerCategory.setText(R.string.spinner_text);
        }
        return category;
    }

    /**
     * Reads the enabled flag of the main cursor's current row.
     */
    private boolean isEnabled() {
        return database.getBoolean(cursor, "enabled");
    }

    /**
     * repeat must be 0 to 99, the range of getRepetitions, or get throws.
     */
    private String getTextRepeat(int repeat) {
        List<String> names = getRepetitions();
        return names.get(repeat);
    }

    /**
     * Shows the label for a stored each value without changing it, for example each = 3 shows the
     * third week_days entry for weekly records and "Day 3" otherwise. Values outside the list show
     * "?".
     */
    private void updateTextEach(int day) {
        /*'each' is 1 = first, ..., 31 = last*/
        List<String> texts;
        int index = day - 1;
        if (period == PERIOD_WEEKLY) {
            texts = functions.getListFromResource(R.array.week_days);
        } else {
            texts = getDays();
        }
        // Guards against stored each values beyond the list, such as a day number above 7 when the
        // period is weekly.
        String text = (index >= 0 && index < texts.size()) ? texts.get(index) : "?";
        spinnerEach.setText(text);
    }

    /**
     * Looks the record up by code in its own cursor, closed here, and sets the title and the big
     * sign icon. With no matching row the views keep their current content.
     */
    private void updateTitle(String code, TextView textTitle, ImageView imageView) {
        String where = "code='" + code + "'";
        Cursor cursor = database.getCursorWhere("table_automatics", "*", where, "_id");
        if (cursor.moveToFirst()) {
            String title = database.getString(cursor, "title");
            String sign = database.getString(cursor, "sign");
            textTitle.setText(title);
            if (sign.equals("+")) {
                imageView.setImageResource(R.drawable.sign_big_income);
            } else {
                imageView.setImageResource(R.drawable.sign_big_expense);
            }
        }
        cursor.close();
    }

    //DIALOGS ------------------------------------------------------------------------------------

    private void showDialogEdit(boolean add) {
        // In add mode the dialog starts with defaults; in edit mode it loads every value from the
        // main cursor's current row, which handleMenuSelection positions first. The views found
        // here are stored in fields because the picker callbacks and saveOperation use them after
        // this method returns.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_frequent_record, true);

        RelativeLayout layoutTitle = dialog.findViewById(R.id.layoutTitle);
        layoutTitle.setBackgroundResource(theme.getBackgroundColor());

        ImageView imageSwitch = customDialog.setImageDialog(R.id.imageSwitch);
        textTitle = customDialog.setTitleDialog(R.id.titleDialog);
        TextView textLine1 = customDialog.setTextDialog(R.id.text1);
        TextView text2 = customDialog.setTextDialog(R.id.text2);
        TextView text3 = customDialog.setTextDialog(R.id.text3);
        TextView text4 = customDialog.setTextDialog(R.id.text4);
        TextView text5 = customDialog.setTextDialog(R.id.text5);
        TextView text6 = customDialog.setTextDialog(R.id.text6);
        imageIncome = dialog.findViewById(R.id.imageIncome);
        imageExpense = dialog.findViewById(R.id.imageExpense);
        layoutEach = dialog.findViewById(R.id.layoutEach);
        spinnerFrequent = customDialog.setSpinnerDialog(R.id.spinnerFrequent);
        spinnerStartDate = customDialog.setSpinnerDialog(R.id.spinnerStartDate);
        spinnerRepeat = customDialog.setSpinnerDialog(R.id.spinnerRepeat);
        spinnerEach = customDialog.setSpinnerDialog(R.id.spinnerEach);
        editAmount = customDialog.setEditDialog(R.id.editAmount);
        spinnerAccount = customDialog.setSpinnerDialog(R.id.spinnerAccount);
        spinnerCategory = customDialog.setSpinnerDialog(R.id.spinnerCategory);
        editDetail = customDialog.setEditDialog(R.id.editDetail);
        Button buttonSave = customDialog.setButtonDialog(R.id.buttonSave);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        LinearLayout layoutAccount = dialog.findViewById(R.id.layoutAccount);
        // The account row is shown only when functions.isScreenPRO() is true.
        if (!functions.isScreenPRO()) layoutAccount.setVisibility(View.GONE);

        if (add) {
            // This local pointer only numbers the default title as last id + 1; the field pointer
            // is set to 0 below, which saveOperation treats as a new record.
            int pointer = database.getLastId("table_automatics") + 1;
            String title = context.getString(R.string.operations_title) + " " + pointer;
            textTitle.setText(title);
            initialDate = functions.getDate();
            // Picks the default account from the selection mode kept in preferences.
            int selection = preferences.getInt("account_selection", SELECTION_ONE_ACCOUNT);
            if (selection == SELECTION_MULTIPLE || selection == SELECTION_ALL_ACCOUNTS) {
                accountName = database.getFirstSelectedAccount();
            } else {
                accountName = functions.getSelectedAccounts(database);
            }
            // New records start disabled, as expenses, monthly, repeating forever, and with each
            // set to the start date's day of month.
            this.pointer = 0;
            isEnabled = false;
            sign = "-";
            period = PERIOD_MONTHLY;
            repeat = 0; /*forever*/
            each = functions.getDayInteger(initialDate);
            code = functions.createCode();
            nextDate = "";
            updateTextEach(initialDate);
            String categoryExpense = functions.getElementFromResource(0, R.array.categories_expense);
            spinnerCategory.setText(categoryExpense);
            editAmount.setText("");
            editDetail.setText("");
            // The category ends as the placeholder text, so saving is refused until the user picks
            // a category.
            spinnerCategory.setText(R.string.spinner_text);
        } else {
            // Edit mode keeps the pointer that showDialogMenu set from the tapped row's id, so the
            // save writes to that record.
            initialDate = getString("initial_date");
            accountName = getString("account");
            isEnabled = isEnabled();
            sign = getString("sign");
            period = getInteger("period");
            repeat = getInteger("repeat");
            each = getInteger("each");
            code = getString("code");
            nextDate = getString("next_date");
            editAmount.setText(functions.roundDouble(database.getDouble(cursor, "amount")));
            editDetail.setText(getString("detail"));
            textTitle.setText(getString("title"));
            // Uses the stored each value instead of recomputing it from the start date, so a
            // chosen weekday or day survives reopening.
            updateTextEach(each);
            spinnerCategory.setText(getString("category"));
        }

        // These labels need period and repeat to be in range for their lists.
        spinnerFrequent.setText(getTextFrequent(period));
        spinnerRepeat.setText(getTextRepeat(repeat));
        spinnerStartDate.setText(functions.getDateToDisplay(initialDate));
        spinnerAccount.setText(accountName);

        setSwitch(imageSwitch, isEnabled);
        updateDialog();

        // The switch only flips the in-memory flag; the other controls reach this fragment through
        // listener classes that carry a numeric code.
        imageSwitch.setOnClickListener(v -> toggleEnabled(imageSwitch, v));
        imageIncome.setOnClickListener(new FrequentRecordsClickListener(this, 0));
        imageExpense.setOnClickListener(new FrequentRecordsClickListener(this, 1));
        spinnerEach.setOnClickListener(new FrequentRecordsClickListener(this, 2));
        spinnerFrequent.setOnClickListener(new FrequentRecordsClickListener(this, 3));
        spinnerStartDate.setOnClickListener(new FrequentRecordsClickListener(this, 5));
        spinnerRepeat.setOnClickListener(new FrequentRecordsClickListener(this, 6));
        spinnerAccount.setOnClickListener(new FrequentRecordsClickListener(this, 7));
        spinnerCategory.setOnClickListener(new FrequentRecordsClickListener(this, 8));
        buttonSave.setOnClickListener(new FrequentRecordsDialogClickListener(this, dialog, 1));
        buttonCancel.setOnClickListener(v -> closeEditDialog(dialog, v));
    }

    /**
     * Only the field and image change here; the flag is written to the database when the record is
     * saved.
     */
    private void toggleEnabled(ImageView imageSwitch, View v) {
        isEnabled = !isEnabled;
        setSwitch(imageSwitch, isEnabled);
    }

    /**
     * Changing the sign resets the category to the placeholder, because categories are listed per
     * sign and per account.
     */
    private void selectIncome(View v) {
        sign = "+";
        spinnerCategory.setText(R.string.spinner_text);
        updateDialog();
    }

    /**
     * Same as selectIncome, but for expenses.
     */
    private void selectExpense(View v) {
        sign = "-";
        spinnerCategory.setText(R.string.spinner_text);
        updateDialog();
    }

    /**
     * Weekly records pick a weekday and the four month-based periods pick a day of month; any
     * other period opens nothing, which matches its hidden "each" row.
     */
    private void openEachDialog(View v) {
        switch (period) {
            case PERIOD_WEEKLY:
                showDialogWeeks();
                break;
            case PERIOD_MONTHLY:
            case PERIOD_BIMONTHLY:
            case PERIOD_QUARTERLY:
            case PERIOD_BIANNUAL:
                showDialogDays();
                break;
        }
    }

    /**
     * Opens the list of periods.
     */
    private void openFrequents(View v) {
        showDialogFrequents();
    }

    private void openCalendar(View v) {
        showDialogCalendar();
    }

    private void openRepetitions(View v) {
        showDialogRepetitions();
    }

    private void openAccounts(View v) {
        showDialogAccounts();
    }

    private void openCategories(View v) {
        showDialogCategories();
    }

    /**
     * Runs validation and saving for the edit dialog; the dialog closes only if the save goes
     * through.
     */
    private void saveRecord(Dialog dialog, View v) {
        saveOperation(dialog);
    }

    /**
     * Cancel discards the dialog; the fields stay as they were, and the next showDialogEdit resets
     * them.
     */
    private static void closeEditDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * each = position + 1, so the first week_days entry is 1, the same numbering
     * Calendar.DAY_OF_WEEK gives in updateTextEach(String).
     */
    private void selectWeek(List<String> items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        each = position + 1;
        spinnerEach.setText(items.get(position));
        dialog.dismiss();
    }

    /**
     * Position 0 is day 1, so a tap on "Day 15" stores each = 15.
     */
    private void selectDay(List<String> items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        each = position + 1;
        spinnerEach.setText(items.get(position));
        dialog.dismiss();
    }

    /**
     * The period is the tapped position. The "each" value is then recomputed from the start date
     * for the new period, so switching from monthly to weekly turns a day of month into a weekday
     * number.
     */
    private void selectFrequent(List<String> items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        period = position;
        spinnerFrequent.setText(items.get(position));
        // Must run before updateDialog so the "each" label is updated before its row is shown.
        updateTextEach(initialDate);
        updateDialog();
        dialog.dismiss();
    }

    /**
     * An empty string from the calendar leaves the start date unchanged. each is not recomputed
     * here, so the chosen weekday or day stays as it was.
     */
    private void selectStartDate(String newDate) {
        if (!newDate.isEmpty()) {
            initialDate = newDate;
            spinnerStartDate.setText(functions.getDateToDisplay(initialDate));
        }
    }

    /**
     * The list position is the repetition count, with 0 meaning forever.
     */
    private void selectRepetition(List<String> items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        repeat = position;
        spinnerRepeat.setText(items.get(position));
        dialog.dismiss();
    }

    /**
     * After an account change, the category becomes the first one of that account for the current
     * sign, or the placeholder when there is none.
     */
    private void selectAccount(List<ModelAccounts> items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        accountName = items.get(position).getAccount();
        spinnerAccount.setText(accountName);
        spinnerCategory.setText(getFirstCategory());
        dialog.dismiss();
    }

    /**
     * Only the button text changes; saveOperation reads the category back from that text.
     */
    private void selectCategory(List<ModelCategories> items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        ModelCategories item = items.get(position);
        spinnerCategory.setText(item.getCategory());
        dialog.dismiss();
    }

    /**
     * Keeps the position so later steps can move the main cursor back to this row, and passes the
     * row id on to become pointer.
     */
    private void onRecordItemSelected(AdapterView<?> parent, View v, int position, long id) {
        this.position = position;
        showDialogMenu(v, id);
    }

    /**
     * Opens the edit dialog in add mode.
     */
    private void addRecordDialog(View v) {
        showDialogEdit(true);
    }

    /**
     * Passes the current label together with the period names to build the choice list.
     */
    private void showDialogFrequents() {
        String frequent = spinnerFrequent.getText().toString();
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        List<String> items = functions.getListFromResource(R.array.frequent_list);
        ListView listView = functions.createListToChoose(dialog, frequent, items);
        listView.setOnItemClickListener(new RecordItemClickListener(this, items, dialog, 5));
    }

    /**
     * The tapped position in this list becomes repeat directly.
     */
    private void showDialogRepetitions() {
        List<String> items = getRepetitions();
        String repetitions = spinnerRepeat.getText().toString();
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = functions.createListToChoose(dialog, repetitions, items);
        listView.setOnItemClickListener(new RecordItemClickListener(this, items, dialog, 1));
    }

    /**
     * Lists the accounts with the current account passed in and uses the accounts adapter instead
     * of a plain text list.
     */
    private void showDialogAccounts() {
        ArrayList<ModelAccounts> items = database.getListRowAccounts(accountName);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        AdapterListAccounts adapterAccounts = new AdapterListAccounts(context, functions.isTablet(), items);
        listView.setAdapter(adapterAccounts);
        listView.setOnItemClickListener(new RecordItemClickListener(this, items, dialog, 3));
    }

    /**
     * Builds the weekday picker from week_days, in the order that selectWeek numbers from 1.
     */
    private void showDialogWeeks() {
        String currentWeek = spinnerEach.getText().toString();
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        List<String> items = functions.getListFromResource(R.array.week_days);
        ListView listView = functions.createListToChoose(dialog, currentWeek, items);
        listView.setOnItemClickListener(new RecordItemClickListener(this, items, dialog, 2));
    }

    /**
     * Builds the day picker from the same 31 labels that updateTextEach uses.
     */
    private void showDialogDays() {
        String currentDay = spinnerEach.getText().toString();
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        List<String> items = getDays();
        ListView listView = functions.createListToChoose(dialog, currentDay, items);
        listView.setOnItemClickListener(new RecordItemClickListener(this, items, dialog, 0));
    }

    /**
     * The calendar starts at the current start date and reports the chosen date to
     * selectStartDate.
     */
    private void showDialogCalendar() {
        DialogCalendar calendar = DialogCalendar.newInstance(context, initialDate, this::selectStartDate);
        calendar.show(getParentFragmentManager(), "DIALOG_FRAGMENT_CALENDAR");
    }

    /**
     * If the account has no categories for the current sign, the dialog to create categories opens
     * instead of an empty list.
     */
    private void showDialogCategories() {
        String category = spinnerCategory.getText().toString();
        List<ModelCategories> items = database.getListRowCategories(category, sign, accountName, false);
        if (!items.isEmpty()) {
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
            ListView listView = customDialog.setListViewDialog(R.id.listView);
            AdapterListCategories adapterList = new AdapterListCategories(context, functions.isTablet(), items);
            listView.setAdapter(adapterList);
            listView.setOnItemClickListener(new RecordItemClickListener(this, items, dialog, 4));
        } else {
            customDialog.showDialogCreateCategories(accountName);
        }
    }

    /**
     * Picks one of three messages. Repeat 3 with 3 created shows the saved count and the maximum
     * text and sets isMaximum. Repeat 0 with 5 created shows 5 and the next date. 0 created shows
     * not saved, the first date, and a disabled records button.
     */
    private void showDialogSaved(String code, String nextDate, int createdRecords, int repeat) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_operation_saved, false);
        TextView textLine1 = customDialog.setTextDialog(R.id.textLine1);
        TextView textLine2 = customDialog.setTextDialog(R.id.textLine2);
        View buttonViewRecords = customDialog.setButtonDialog(R.id.buttonViewRecords);
        View buttonOK = customDialog.setButtonDialog(R.id.buttonOk);
        ImageView imageView = dialog.findViewById(R.id.imageView);
        TextView textTitle = customDialog.setTitleDialog(R.id.titleDialog);
        updateTitle(code, textTitle, imageView);
        isMaximum = false;
        if (createdRecords > 0) {
            // repeat 0 means forever, so it never reaches the maximum however many records were
            // created.
            if (createdRecords >= repeat && repeat != 0) {
                textLine1.setText(getMessage(repeat));
                textLine2.setText(R.string.operations_maximum);
                isMaximum = true;
            } else {
                textLine1.setText(getMessage(createdRecords));
                textLine2.setText(concatenate(nextDate, R.string.operations_next_record));
            }
        } else {
            buttonViewRecords.setEnabled(false);
            textLine1.setText(R.string.operations_saved_not);
            textLine2.setText(concatenate(nextDate, R.string.operations_first_record));
        }
        // The records button closes this dialog and opens the created records list for the same
        // code and date.
        buttonViewRecords.setOnClickListener(new MixedClickHandler(this, dialog, code, nextDate, 0));
        buttonOK.setOnClickListener(v -> closeSavedDialog(dialog, v));
    }

    /**
     * Lists the movements with this record's code and their total. The local cursor belongs to
     * this dialog and is closed by its close button. The info text depends on isEnabled and
     * isMaximum, which the caller sets first.
     */
    private void showDialogCreatedRecords(String code, String nextDate) {
        Currency currency = new Currency(context);
        Cursor cursor = getCursorMovements(code);
        final AdapterList adapterList = new AdapterList(context, cursor, database, functions, currency, TEXT_SMALL, false);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_schedule, true);
        TextView textTotal = customDialog.setTotalText(R.id.textTotal);
        // getTotal rewinds the cursor after summing, so the adapter still starts at the first
        // movement.
        textTotal.setText(currency.format(getTotal(cursor)));
        ListView listView = customDialog.setListViewDialog(R.id.listSchedule);
        listView.setAdapter(adapterList);
        Button buttonDeleteAll = customDialog.setButtonDialog(R.id.buttonDeleteAll);
        View buttonOk = customDialog.setButtonDialog(R.id.buttonClose);
        TextView textInfo = customDialog.setTextDialog(R.id.textInfo);
        // noRecords is true when the cursor is empty; in that case the info text shows the first
        // record message and delete all stays disabled.
        boolean noRecords = cursor.getCount() == 0;
        textInfo.setText(getInfoMessage(nextDate, noRecords));
        buttonDeleteAll.setEnabled(!noRecords);
        listView.setOnItemClickListener(new MultiItemClickListener(this, adapterList, textTotal, 5));
        buttonDeleteAll.setOnClickListener(new FormClickListener(this, code, listView, buttonDeleteAll, textTotal, textInfo));
        // Closing closes this dialog's cursor; dismissing another way leaves it open.
        buttonOk.setOnClickListener(v -> closeCreatedRecords(cursor, dialog, v));
    }

    /**
     * Opens the per-movement menu for the tapped row id and hands it the total view along with the
     * list adapter.
     */
    private void showCreatedRecordMenu(AdapterList adapterList, TextView textTotal, AdapterView<?> parent, View v, int position, long id) {
        MenuRecords menuRecords = new MenuRecords(context, adapterList);
        menuRecords.setValues(id, "*");
        menuRecords.setTotal(textTotal);
        menuRecords.showDialog(v);
    }

    /**
     * The cursor is closed before the dialog is dismissed.
     */
    private static void closeCreatedRecords(Cursor cursor, Dialog dialog, View v) {
        cursor.close();
        dialog.dismiss();
    }

    /**
     * Stores the row id as pointer for the edit, delete and reactivate paths. The menu holds the
     * shared action entries followed by two entries for details and icon change, and its positions
     * are the OPERATION values.
     */
    private void showDialogMenu(View v, long id) {
        pointer = (int) id;
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        // The entries appended below must follow the shared actions so their positions match
        // OPERATION_RECORDS_VIEW and OPERATION_RESET.
        List<ModelImageText> items = functions.getListActions(false);
        items.add(new ModelImageText(R.drawable.option_details, R.string.operations_menu_02));
        items.add(new ModelImageText(R.drawable.option_change_icon, R.string.operations_menu_03));
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        AdapterImageText adapterImageText = new AdapterImageText(context, functions.isTablet(), items, true);
        listView.setAdapter(adapterImageText);
        listView.setOnItemClickListener(new MultiItemClickListener(this, v, dialog, 6));
    }

    private void handleMenuSelection(View view, Dialog dialog, AdapterView<?> parent, View v, int operation, long id) {
        // The operation constants are positions in the menu list built in showDialogMenu, so its
        // item order must match them. The list may have moved the cursor since the tap.
        cursor.moveToPosition(position);
        switch (operation) {
            case OPERATION_EDIT:
                showDialogEdit(false);
                break;
            case OPERATION_DELETE:
                showDialogDelete(view);
                break;
            case OPERATION_RECORDS_VIEW:
                menuCreatedRecords();
                break;
            case OPERATION_RESET:
                showDialogReactivate();
                break;
        }
        // The menu closes after each choice, after any dialog it opened is built.
        dialog.dismiss();
    }

    /**
     * Loads the flags that the created records dialog needs from the current row. The maximum is
     * reached when repeat is nonzero and counter is at least repeat: repeat 12 with counter 12
     * gives true, and repeat 0 never does.
     */
    private void menuCreatedRecords() {
        isEnabled = isEnabled();
        String code = getString("code");
        String nextDate = getString("next_date");
        isMaximum = false;
        /*check whether the maximum number of records has been reached*/
        int recordsMaximum = getInteger("repeat");
        int currentRecords = getInteger("counter");
        if (recordsMaximum != 0 && currentRecords >= recordsMaximum) isMaximum = true;
        showDialogCreatedRecords(code, nextDate);
    }

    /**
     * Asks for confirmation; the tapped row view is passed through so the delete can animate it.
     */
    private void showDialogDelete(View view) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        TextView textBody = customDialog.setTextDialog(R.id.textBody);
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        textBody.setText(R.string.message_question_05);
        buttonOk.setText(R.string.button_yes);
        buttonCancel.setText(R.string.button_no);
        // The yes button goes through the action listener class, which carries the row view and
        // this dialog.
        buttonOk.setOnClickListener(new MultiActionClickListener(this, view, dialog, 14));
        buttonCancel.setOnClickListener(v -> closeDeleteDialog(dialog, v));
    }

    /**
     * Starts the animated delete first, then closes the confirmation.
     */
    private void confirmDelete(View view, Dialog dialog, View v) {
        delete(view);
        dialog.dismiss();
    }

    private static void closeDeleteDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Asks before removing every movement of this record; the list, button and text views are
     * passed along so they can be reset after the delete.
     */
    private void showDialogDeleteAllCreatedRecords(String code, ListView listView, Button button, TextView textTotal, TextView textInfo) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        TextView textBody = customDialog.setTextDialog(R.id.textBody);
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        textBody.setText(R.string.message_question_16);
        buttonOk.setText(R.string.button_yes);
        buttonCancel.setText(R.string.button_no);
        // The yes button carries every view that confirmAllDelete needs to reset.
        buttonOk.setOnClickListener(new MultiFormClickListener(this, code, listView, button, textTotal, textInfo, dialog));
        buttonCancel.setOnClickListener(v -> closeDeleteAllDialog(dialog, v));
    }

    private void confirmDeleteAllCreated(String code, ListView listView, Button button, TextView textTotal, TextView textInfo, View v) {
        showDialogDeleteAllCreatedRecords(code, listView, button, textTotal, textInfo);
    }

    /**
     * After the delete the info text shows the inactive text, because delete also turns off the
     * record with the current pointer.
     */
    private void confirmDeleteAll(String code, ListView listView, Button button, TextView textTotal, TextView textInfo, Dialog dialog, View v) {
        delete(code, listView, button, textTotal);
        textInfo.setText(R.string.operations_inactive);
        dialog.dismiss();
    }

    private static void closeDeleteAllDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Asks before reactivating the record at the stored position.
     */
    private void showDialogReactivate() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        TextView textBody = customDialog.setTextDialog(R.id.textBody);
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        textBody.setText(R.string.message_question_18);
        buttonOk.setText(R.string.button_yes);
        buttonCancel.setText(R.string.button_no);
        buttonOk.setOnClickListener(new FrequentRecordsDialogClickListener(this, dialog, 0));
        buttonCancel.setOnClickListener(v -> closeReactivateDialog(dialog, v));
    }

    /**
     * The cursor is moved back to the tapped row because the background runnable reads the
     * record's fields from it.
     */
    private void reactivateRecord(Dialog dialog, View v) {
        cursor.moveToPosition(position);
        repeatOperationOnBackground();
        dialog.dismiss();
    }

    private static void closeReactivateDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    //OTHER METHODS ------------------------------------------------------------------------------

    private void viewCreatedRecords(Dialog dialog, String code, String nextDate, View v) {
        // Closes the saved dialog before opening the list of created records.
        dialog.dismiss();
        showDialogCreatedRecords(code, nextDate);
    }

    /**
     * OK only closes the saved dialog.
     */
    private static void closeSavedDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Plays the delete animation on the row, then runs the database delete after
     * functions.getAnimationDelay() milliseconds. The delete uses whatever pointer holds when it
     * runs.
     */
    private void delete(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.delete));
        new Handler(Looper.getMainLooper()).postDelayed(this::deleteAutomaticRecord, functions.getAnimationDelay());
    }

    /**
     * Deletes only the table_automatics row whose _id equals pointer, then refreshes the list and
     * shows a toast.
     */
    private void deleteAutomaticRecord() {
        String where = "_id='" + pointer + "'";
        database.delete("table_automatics", where);
        updateAdapter();
        functions.toast(R.string.message_toast_02);
    }

    /**
     * Deletes every movement with this code, turns off the record with id pointer, sets the total
     * to zero and gives the list a new adapter over a fresh query. It then disables the delete all
     * button and refreshes the main list so the record shows as inactive.
     */
    private void delete(String code, ListView listView, Button buttonDeleteAll, TextView textTotal) {
        String where = "code='" + code + "'";
        database.delete("table_movements", where);
        // pointer must still be the id of the record whose code is being cleared; showDialogMenu
        // or saveOperation sets it.
        database.operationDeactivate(pointer);
        Currency currency = new Currency(context);
        textTotal.setText(currency.format(0.0));
        Cursor cursor = getCursorMovements(code);
        AdapterList adapterList = new AdapterList(context, cursor, database, functions, currency, TEXT_SMALL, false);
        listView.setAdapter(adapterList);
        buttonDeleteAll.setEnabled(false);
        updateAdapter();
    }

    /**
     * Reads all values back from the dialog's views, then validates and writes the record. Only
     * enabled records start the scheduler; a disabled record is just stored, with a toast.
     */
    private void saveOperation(Dialog dialog) {
        String title = textTitle.getText().toString();
        String account = spinnerAccount.getText().toString();
        String category = spinnerCategory.getText().toString();
        String text = editAmount.getText().toString();
        double amount = functions.strToDouble(text);
        String detail = editDetail.getText().toString();

        /*validate data*/
        if (amount == 0.0 || text.isEmpty()) {
            // A zero amount, an empty amount or text that converts to 0.0 all show the same
            // attention dialog.
            customDialog.showDialog(R.string.message_attention_01, "", R.layout.dialog_attention);
        } else {
            // The placeholder text means no category was chosen; the warning shown depends on the
            // sign.
            if (category.equals(context.getString(R.string.spinner_text))) {
                if (sign.equals("+")) {
                    customDialog.showDialog(R.string.message_attention_11, "", R.layout.dialog_attention);
                } else {
                    customDialog.showDialog(R.string.message_attention_02, "", R.layout.dialog_attention);
                }
            } else {
                /*save data*/
                analytics.setTracker("new_frequent_record", "frequent_records");
                // The next date is reset to the start date, so every save schedules from the start
                // date again.
                nextDate = initialDate;
                Log.i(TAG, title + " > initialDate: " + initialDate + ", nextDate: " + nextDate);
                // Writes every field, with pointer 0 for a new record and the existing id when
                // editing.
                database.writeAutomatic(pointer, title, period, repeat, each, isEnabled, account,
                        category, amount, sign, detail, code, initialDate, nextDate);
                // A new record gets its id, which the created records dialog turns off.
                if (pointer == 0) pointer = database.getLastId("table_automatics");
                // For an enabled record, the dialog is dismissed and the list refreshed now, and
                // the saved dialog follows after the background run.
                if (isEnabled) {
                    startOperationOnBackground(code, initialDate, period, each, repeat);
                } else {
                    functions.toast(R.string.message_toast_01);
                }
                updateAdapter();
                dialog.dismiss();
            }
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then runs the scheduler for this code on a
     * one-thread executor. Results go into createdRecords, finalDate and success, which the main
     * thread reads after the post. On a RuntimeException only the progress dialog is closed.
     */
    public void startOperationOnBackground(String code, String initialDate, int period, int each, int repeat) {
        ProgressDialog progressDialog = ProgressDialog.show(context, context.getString(R.string.dialog_progress),
                context.getString(R.string.message_progress_02));
        progressDialog.setCancelable(false);

        // shutdown after execute still lets the queued task finish and lets the thread end when it
        // does.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                scheduler.runOne(code);
                // The count of records created from the start date, and the final date shown as
                // the next date in the saved dialog.
                createdRecords = scheduler.getMatches(initialDate, period, each, repeat);
                finalDate = scheduler.getFinalDate(initialDate, period, each);
                Log.i(TAG, "createdRecords: " + createdRecords);
                success = true;
            } catch (RuntimeException e) {
                Log.i(TAG, "error: " + e.getMessage());
                success = false;
            }
            // UI work must run on the main thread, so the result handling is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(() -> finishStartOperation(progressDialog, code, repeat));
        });
        // No more tasks are accepted; the one already queued still runs.
        executor.shutdown();
    }

    /**
     * Runs on the main thread. After a failure it only closes the progress dialog, without a toast
     * or saved dialog.
     */
    private void finishStartOperation(ProgressDialog progressDialog, String code, int repeat) {
        progressDialog.dismiss();
        if (success) {
            functions.toast(R.string.message_toast_01);
            showDialogSaved(code, finalDate, createdRecords, repeat);
            updateAdapter();
        }
    }

    /**
     * Same pattern as startOperationOnBackground, but the work is passed to ProgressTaskRunnable,
     * built with this fragment and the progress dialog.
     */
    public void repeatOperationOnBackground() {
        ProgressDialog progressDialog = ProgressDialog.show(context, context.getString(R.string.dialog_progress),
                context.getString(R.string.message_progress_02));
        progressDialog.setCancelable(false);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The runnable carries this fragment and the progress dialog so the reactivation work and
        // its follow-up can reach them.
        executor.execute(new ProgressTaskRunnable(this, progressDialog, 0));
        executor.shutdown();
    }

    /**
     * Runs off the main thread and reads the record from the main cursor, so reactivateRecord must
     * first move the cursor to the tapped row. It clears the old movements, reactivates the record
     * from its initial date and reruns the scheduler. It sets repeat, code and isEnabled for the
     * saved dialog.
     */
    private Runnable repeatOperation(ProgressDialog progressDialog) {
        return () -> {
            try {
                Log.i(TAG, "reactivate() - " + getString("title"));
                int period = getInteger("period");
                int each = getInteger("each");
                // repeat, code and isEnabled are fields here, unlike period and each, because
                // finishRepeatOperation and the saved dialog read them later.
                repeat = getInteger("repeat");
                String initialDate = getString("initial_date");
                code = getString("code");
                isEnabled = true;

                /*calculate new date and repetitions*/
                database.delete("table_movements", "code='" + code + "'");
                // Reactivates the record with id pointer, passing its initial date, before the
                // scheduler runs for its code.
                database.operationActivate(pointer, initialDate);
                scheduler.runOne(code);
                createdRecords = scheduler.getMatches(initialDate, period, each, repeat);
                // finalDate is the date shown as the next date in the saved dialog.
                finalDate = scheduler.getFinalDate(initialDate, period, each);/*to show it in the dialog*/
                Log.i(TAG, "createdRecords: " + createdRecords);
                success = true;
            } catch (RuntimeException e) {
                Log.i(TAG, "error: " + e.getMessage());
                success = false;
            }
            // The follow-up is posted to the main looper as a ProgressTaskRunnable built with this
            // fragment and the progress dialog.
            new Handler(Looper.getMainLooper()).post(new ProgressTaskRunnable(this, progressDialog, 1));
        };
    }

    /**
     * Runs on the main thread; it matches finishStartOperation but uses the code and repeat from
     * the reactivated record.
     */
    private void finishRepeatOperation(ProgressDialog progressDialog) {
        progressDialog.dismiss();
        if (success) {
            functions.toast(R.string.message_toast_01);
            showDialogSaved(code, finalDate, createdRecords, repeat);
            updateAdapter();
        }
    }

    //HANDLERS OF THE LISTENER CLASSES -----------------------------------------------------------

    public static void onIncomeSignClick(FragmentFrequentRecords f, View v) { f.selectIncome(v); }

    /**
     * Each public static handler here takes the fragment as an argument and forwards to its
     * private method, which lets the listener classes call into the fragment without access to its
     * private members.
     */
    public static void onExpenseSignClick(FragmentFrequentRecords f, View v) { f.selectExpense(v); }

    public static void onEachClick(FragmentFrequentRecords f, View v) { f.openEachDialog(v); }

    public static void onFrequentsClick(FragmentFrequentRecords f, View v) { f.openFrequents(v); }

    public static void onAddRecordClick(FragmentFrequentRecords f, View v) { f.addRecordDialog(v); }

    public static void onCalendarClick(FragmentFrequentRecords f, View v) { f.openCalendar(v); }

    public static void onRepetitionsClick(FragmentFrequentRecords f, View v) { f.openRepetitions(v); }

    public static void onAccountsClick(FragmentFrequentRecords f, View v) { f.openAccounts(v); }

    public static void onCategoryClick(FragmentFrequentRecords f, View v) { f.openCategories(v); }

    public static void onSaveClick(FragmentFrequentRecords f, Dialog dialog, View v) { f.saveRecord(dialog, v); }

    public static void onReactivateConfirmClick(FragmentFrequentRecords f, Dialog dialog, View v) { f.reactivateRecord(dialog, v); }

    /**
     * The raw list is passed on unchecked, so callers must pass the String list the day picker was
     * built from; another element type fails when the label is read.
     */
    @SuppressWarnings("unchecked")
    public static void onDaySelected(FragmentFrequentRecords f, List items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        f.selectDay(items, dialog, parent, v, position, id);
    }

    @SuppressWarnings("unchecked")
    public static void onWeekSelected(FragmentFrequentRecords f, List items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        f.selectWeek(items, dialog, parent, v, position, id);
    }

    @SuppressWarnings("unchecked")
    public static void onRepetitionSelected(FragmentFrequentRecords f, ArrayList items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        f.selectRepetition(items, dialog, parent, v, position, id);
    }

    /**
     * Expects the ModelAccounts list that showDialogAccounts built.
     */
    @SuppressWarnings("unchecked")
    public static void onAccountSelected(FragmentFrequentRecords f, List items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        f.selectAccount(items, dialog, parent, v, position, id);
    }

    @SuppressWarnings("unchecked")
    public static void onCategorySelected(FragmentFrequentRecords f, ArrayList items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        f.selectCategory(items, dialog, parent, v, position, id);
    }

    @SuppressWarnings("unchecked")
    public static void onFrequentSelected(FragmentFrequentRecords f, List items, Dialog dialog, AdapterView<?> parent, View v, int position, long id) {
        f.selectFrequent(items, dialog, parent, v, position, id);
    }

    /**
     * Forwards a tap on the main list so the row's position and id are recorded before the menu
     * opens.
     */
    public static void onRecordItemClick(FragmentFrequentRecords f, AdapterView<?> parent, View v, int position, long id) {
        f.onRecordItemSelected(parent, v, position, id);
    }

    /**
     * operation is the tapped menu position, matched against the OPERATION values.
     */
    public static void onMenuItemSelected(FragmentFrequentRecords f, View view, Dialog dialog, AdapterView<?> parent, View v, int operation, long id) {
        f.handleMenuSelection(view, dialog, parent, v, operation, id);
    }

    /**
     * Forwards a tap on a created movement, with the adapter and total view it belongs to.
     */
    public static void onCreatedRecordClick(FragmentFrequentRecords f, AdapterList adapterList, TextView textTotal, AdapterView<?> parent, View v, int position, long id) {
        f.showCreatedRecordMenu(adapterList, textTotal, parent, v, position, id);
    }

    public static void onDeleteConfirmClick(FragmentFrequentRecords f, View view, Dialog dialog, View v) { f.confirmDelete(view, dialog, v); }

    /**
     * Forwards the records button of the saved dialog with its code and next date.
     */
    public static void onRecordDialogClick(FragmentFrequentRecords f, Dialog dialog, String code, String nextDate, View v) {
        f.viewCreatedRecords(dialog, code, nextDate, v);
    }

    public static void onDeleteAllCreatedClick(FragmentFrequentRecords f, String code, ListView listView, Button button, TextView textTotal, TextView textInfo, View v) {
        f.confirmDeleteAllCreated(code, listView, button, textTotal, textInfo, v);
    }

    public static void onDeleteAllConfirmClick(FragmentFrequentRecords f, String code, ListView listView, Button button, TextView textTotal, TextView textInfo, Dialog dialog, View v) {
        f.confirmDeleteAll(code, listView, button, textTotal, textInfo, dialog, v);
    }

    /**
     * Builds the reactivation runnable and runs it at once on the calling thread.
     */
    public static void runRepeatOperation(FragmentFrequentRecords f, ProgressDialog progressDialog) { f.repeatOperation(progressDialog).run(); }

    /**
     * Forwards the main-thread follow-up of a reactivation.
     */
    public static void onRepeatOperationFinished(FragmentFrequentRecords f, ProgressDialog progressDialog) { f.finishRepeatOperation(progressDialog); }
}
