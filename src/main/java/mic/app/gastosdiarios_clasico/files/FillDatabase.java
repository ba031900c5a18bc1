/*
 * Seeds the movements table with a fixed set of sample incomes and expenses, plus three budgets,
 * but only when that table is empty. executeOnBackground shows a modal progress dialog and queues
 * a FillRunnable tagged 0 on a single-thread executor. fillDatabaseTask writes the budgets, then
 * inserts rows through writeMovement, and ends by posting a FillRunnable tagged 1 to the main
 * looper so the finish notice can toast and dismiss the dialog. The rows cover the current month,
 * the previous year and the year before, with dates built as dd/MM/yyyy strings, and writeMovement
 * drops any date that Calendar rejects. The dialog, the writable handle and the finish flag are
 * fields set by earlier steps and read by later ones, so the fill has to start from
 * executeOnBackground.
 */
package mic.app.gastosdiarios_clasico.files;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * One instance serves one fill run: the constructor reads names and categories from resources, and
 * the later steps pass the dialog, the database handle and the result flag to each other through
 * fields.
 */
public class FillDatabase {

    // region [FIELDS]
    private static final String TAG = "FILL_DATABASE";

    private final Context context;
    /**
     * Account names read from string resources; every sample row is filed under one of these
     * three, and the card and savings names also get categories created in the constructor.
     */
    private final String accountCash;
    private final String income;
    private final String accountCard;
    private final String accountSavings;
    /**
     * Captured once in the constructor, so every inserted row carries the same time value and the
     * same time digits in its date_idx.
     */
    private final String time;
    private final Functions functions;
    private final Database database;

    /**
     * Created only in executeOnBackground and dismissed in showFinishMessage, so the finish notice
     * depends on executeOnBackground having run first.
     */
    private ProgressDialog progressDialog;
    /**
     * Expense category names from the categories_expense array; the fill reads indexes 0 to 8, so
     * the array needs at least nine entries for every get call to succeed.
     */
    private final List<String> listExpenses;
    /**
     * Writable handle opened in fillDatabaseTask; writeMovement inserts through it and relies on
     * it being opened before the first row is written.
     */
    private SQLiteDatabase db;

    /**
     * True when the table was empty and the fill ran, false when rows already existed; it is set
     * on the worker thread before the finish notice is posted and read by showFinishMessage.
     */
    private boolean finish;
    // endregion

    // region [MAIN]
    public FillDatabase(Context context) {
        this.context = context;
        functions = new Functions(context);
        database = new Database(context);
        accountCash = context.getString(R.string.cash);
        accountCard = context.getString(R.string.account_name_01);
        accountSavings = context.getString(R.string.account_name_02);
        time = functions.getTime();
        income = context.getString(R.string.sales);
        listExpenses = functions.getListFromResource(R.array.categories_expense);
        // These calls run on the constructing thread and write categories for the card and savings
        // accounts whether or not the later fill finds the movements table empty.
        database.createCategories(accountCard);
        database.createCategories(accountSavings);
    }

    // Entry points invoked by FillRunnable: the fill work runs on a background thread,
    // the finish notice on the main thread.
    public static void runFillTask(FillDatabase fillDatabase) {
        fillDatabase.fillDatabaseTask();
    }

    public static void runFinishNotice(FillDatabase fillDatabase) {
        fillDatabase.showFinishMessage();
    }
    // endregion

    // region [DATA]
    private void createBudgets() {
        // Three cash-account budgets on the expense categories at resource indexes 2, 3 and 7,
        // with amounts 1400, 1200 and 850; they go through Database rather than through the db
        // handle used for movements.
        String category = functions.getElementFromResource(2, R.array.categories_expense);
        database.writeBudget(0, accountCash, category,
                3, 0, 1400, "", "", false);
        category = functions.getElementFromResource(3, R.array.categories_expense);
        database.writeBudget(0, accountCash, category, 4, 0, 1200, "", "", false);
        category = functions.getElementFromResource(7, R.array.categories_expense);
        database.writeBudget(0, accountCash, category, 4, 0, 850, "", "", false);
    }

    private String getDetailRandom() {

        // Lists the public fields of the generated R.string class, each holding an int resource
        // id; one picked at random becomes the row's detail text.
        Field[] fields = R.string.class.getFields();
        Random random = new Random();
        // nextInt(n) returns 0 to n-1, so the index runs from 0 to fields.length - 2; with fewer
        // than two fields nextInt would throw IllegalArgumentException.
        int indexFields = random.nextInt(fields.length - 1);

        try {
            // The fields are static, so getInt ignores its argument and returns the resource id,
            // which getString then resolves to text.
            return context.getString(fields[indexFields].getInt(R.string.class));
        } catch (IllegalAccessException e) {
            Log.i(TAG, "error: " + e.getMessage());
            // A failed reflective read yields an empty detail, and the row is still inserted.
            return "";
        }
    }

    /**
     * Reports whether a dd/MM/yyyy string names a real calendar day; writeMovement inserts nothing
     * for dates that fail.
     */
    private boolean isValid(String date) {
        int year = functions.getYearInteger(date);
        int month = functions.getMonthInteger(date);
        int day = functions.getDayInteger(date);
        try {
            Calendar calendar = Calendar.getInstance();
            // In non-lenient mode, out-of-range fields raise an error instead of rolling over;
            // otherwise 30/02/2025 would quietly become 2 March.
            calendar.setLenient(false);
            // Calendar months are zero-based, so the 1-based month parsed from the string is
            // shifted down by one.
            calendar.set(year, month - 1, day);
            // The range check happens here, not in set: getTime recomputes the fields and throws
            // IllegalArgumentException for a day such as 30 in February, which the catch turns
            // into false.
            calendar.getTime();
        } catch (Exception e) {
            // Only the rejected date is logged; the caller gets false and moves on to its next
            // row.
            String dateToFail = "date: " + day + "/" + month + "/" + year;
            Log.i(TAG, dateToFail);
            return false;
        }
        return true;
    }

    private void showFinishMessage () {
        // The toast tells a completed fill apart from a table that already had rows, and the
        // dialog is dismissed in both cases.
        if (finish) functions.toast(R.string.message_toast_01);
        else functions.toast(R.string.message_attention_20);
        progressDialog.dismiss();
    }

    private void fillDatabaseTask() {
        // When isTableEmpty reports existing rows, nothing is written and finish becomes false, so
        // repeating the fill does not add a second copy of the sample data.
        if (database.isTableEmpty("table_movements")) {
            // Opened here, before createBudgets and the first writeMovement, because every insert
            // below uses this handle.
            db = database.getWritableDatabase();
            // Takes characters 3 and 4 of the current date; for a dd/MM/yyyy value such as
            // 15/07/2025 that gives 07, and every current-month row reuses this string.
            String month = functions.getDate().substring(3, 5);
            try {
                createBudgets();
                // A single card expense dated today, in the category at index 8, for 45000.
                writeMovement(accountCard, listExpenses.get(8), "45000", "-",
                        functions.getDate(), time);
                // With a current year of 2025, the monthly rows go to 2025, the per-category
                // series to 2024, and the yearly incomes and expenses to both 2024 and 2023.
                int year = functions.getYearInteger(functions.getDate());
                setMonthIncomes(month, String.valueOf(year));
                setMonthExpenses(month, String.valueOf(year));
                setTrends(String.valueOf(year - 1));
                setYearIncomes(String.valueOf(year - 1));
                setYearExpenses(String.valueOf(year - 1));
                setYearIncomes(String.valueOf(year - 2));
                setYearExpenses(String.valueOf(year - 2));
            } catch (NumberFormatException e){
                Log.i(TAG, "error: " + e.getMessage());
            }
            finish = true;
        } else finish = false;

        // Posted through a main-looper Handler so that the toast and the dialog dismissal run on
        // the UI thread, whichever branch was taken.
        new Handler(Looper.getMainLooper()).post(new FillRunnable(this, 1));
    }

    /**
     * Writes two runs of cash and card expenses for days 01 to 30 of the given month, then six
     * savings expenses with decimal amounts on days 25 to 30. Days past the end of a short month
     * fail isValid and are skipped: in a non-leap February each run loses days 29 and 30, and in a
     * leap year only day 30 drops. No row uses day 31.
     */
    private void setMonthExpenses(String month, String year) {
        writeMovement(accountCash, listExpenses.get(2), "50", "-",
                "01" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(0), "150", "-",
                "02" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "500", "-",
                "03" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "250", "-",
                "04" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(2), "50", "-",
                "05" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(3), "500", "-",
                "06" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(2), "50", "-",
                "07" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(0), "150", "-",
                "08" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(3), "550", "-",
                "09" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(2), "500", "-",
                "10" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(5), "543", "-",
                "11" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(0), "150", "-",
                "12" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(2), "450", "-",
                "13" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(1), "10", "-",
                "14" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(2), "150", "-",
                "15" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(0), "250", "-",
                "16" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "990", "-",
                "17" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(2), "650", "-",
                "18" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(3), "150", "-",
                "19" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(0), "350", "-",
                "20" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(2), "250", "-",
                "21" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(3), "750", "-",
                "22" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(2), "150", "-",
                "23" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(0), "550", "-",
                "24" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(2), "350", "-",
                "25" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(5), "789", "-",
                "26" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(3), "450", "-",
                "27" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(0), "350", "-",
                "28" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(2), "250", "-",
                "29" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "567", "-",
                "30" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(0), "50", "-",
                "01" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(5), "950", "-",
                "02" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(6), "500", "-",
                "03" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(7), "250", "-",
                "04" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(5), "550", "-",
                "05" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(0), "500", "-",
                "06" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(6), "50", "-",
                "07" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(7), "150", "-",
                "08" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(4), "250", "-",
                "09" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "900", "-",
                "10" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(6), "150", "-",
                "11" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(0), "150", "-",
                "12" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(4), "420", "-",
                "13" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "950", "-",
                "14" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(0), "150", "-",
                "15" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(7), "250", "-",
                "16" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "1500", "-",
                "17" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(5), "990", "-",
                "18" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(0), "150", "-",
                "19" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(7), "350", "-",
                "20" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(5), "2500", "-",
                "21" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(1), "10", "-",
                "22" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(6), "150", "-",
                "23" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(7), "550", "-",
                "24" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(4), "630", "-",
                "25" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(0), "150", "-",
                "26" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(6), "450", "-",
                "27" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(7), "350", "-",
                "28" + "/" + month + "/" + year, time);
        writeMovement(accountCard, listExpenses.get(5), "2500", "-",
                "29" + "/" + month + "/" + year, time);
        writeMovement(accountCash, listExpenses.get(1), "15", "-",
                "30" + "/" + month + "/" + year, time);

        // The savings rows carry two-decimal amounts, passed as text like every other amount here.
        writeMovement(accountSavings, listExpenses.get(2), "350.25", "-",
                "25" + "/" + month + "/" + year, time);
        writeMovement(accountSavings, listExpenses.get(4), "1500.44", "-",
                "26" + "/" + month + "/" + year, time);
        writeMovement(accountSavings, listExpenses.get(3), "450.17", "-",
                "27" + "/" + month + "/" + year, time);
        writeMovement(accountSavings, listExpenses.get(2), "350.56", "-",
                "28" + "/" + month + "/" + year, time);
        writeMovement(accountSavings, listExpenses.get(2), "677.99", "-",
                "29" + "/" + month + "/" + year, time);
        writeMovement(accountSavings, listExpenses.get(4), "150.81", "-",
                "30" + "/" + month + "/" + year, time);
    }

    /**
     * Cash incomes under the sales category for days 01 to 30, often several on the same day; as
     * with the expenses, rows past the month's last day are dropped by isValid.
     */
    private void setMonthIncomes (String month, String year) {
        writeMovement(accountCash, income, "3800", "+",
                "01" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1700", "+",
                "01" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1200", "+",
                "02" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "2500", "+",
                "03" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "3560", "+",
                "03" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+",
                "04" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1600", "+",
                "05" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+",
                "06" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "2280", "+",
                "06" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "600", "+",
                "07" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1200", "+",
                "08" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "400", "+",
                "09" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1100", "+",
                "10" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "500", "+",
                "11" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+",
                "12" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "700", "+",
                "13" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "2790", "+",
                "13" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1300", "+",
                "14" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+",
                "15" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1300", "+",
                "16" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "400", "+",
                "17" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "2650", "+",
                "17" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "500", "+",
                "18" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "5750", "+",
                "18" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "600", "+",
                "19" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "8900", "+",
                "19" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "700", "+",
                "20" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "500", "+",
                "20" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "400", "+",
                "20" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+",
                "21" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "2840", "+",
                "21" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1860", "+",
                "21" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1900", "+",
                "22" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+",
                "23" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1500", "+",
                "23" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "3400", "+",
                "23" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "900", "+",
                "24" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "4960", "+",
                "24" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "2780", "+",
                "24" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "600", "+",
                "25" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "6580", "+",
                "25" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+",
                "26" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "500", "+",
                "27" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1300", "+",
                "28" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "1200", "+",
                "29" + "/" + month + "/" + year, time);
        writeMovement(accountCash, income, "800", "+",
                "30" + "/" + month + "/" + year, time);
    }

    /**
     * Puts one expense for each of the first three expense categories on the first of every month
     * of the given year, giving each of those categories a twelve-point monthly series.
     */
    private void setTrends(String year) {

        // Resolved once so that the same three names label all thirty-six rows below.
        String c001 = listExpenses.get(0);
        String c002 = listExpenses.get(1);
        String c003 = listExpenses.get(2);

        writeMovement(accountCash, c001, "1516", "-",
                "01" + "/" + "01" + "/" + year, time);
        writeMovement(accountCash, c002, "3819", "-",
                "01" + "/" + "01" + "/" + year, time);
        writeMovement(accountCash, c003, "3474", "-",
                "01" + "/" + "01" + "/" + year, time);

        writeMovement(accountCash, c001, "623", "-",
                "01" + "/" + "02" + "/" + year, time);
        writeMovement(accountCash, c002, "4450", "-",
                "01" + "/" + "02" + "/" + year, time);
        writeMovement(accountCash, c003, "2739", "-",
                "01" + "/" + "02" + "/" + year, time);

        writeMovement(accountCash, c001, "697", "-",
                "01" + "/" + "03" + "/" + year, time);
        writeMovement(accountCash, c002, "5646", "-",
                "01" + "/" + "03" + "/" + year, time);
        writeMovement(accountCash, c003, "5081", "-",
                "01" + "/" + "03" + "/" + year, time);

        writeMovement(accountCash, c001, "1529", "-",
                "01" + "/" + "04" + "/" + year, time);
        writeMovement(accountCash, c002, "6452", "-",
                "01" + "/" + "04" + "/" + year, time);
        writeMovement(accountCash, c003, "3600", "-",
                "01" + "/" + "04" + "/" + year, time);

        writeMovement(accountCash, c001, "554", "-",
                "01" + "/" + "05" + "/" + year, time);
        writeMovement(accountCash, c002, "7702", "-",
                "01" + "/" + "05" + "/" + year, time);
        writeMovement(accountCash, c003, "3821", "-",
                "01" + "/" + "05" + "/" + year, time);

        writeMovement(accountCash, c001, "1005", "-",
                "01" + "/" + "06" + "/" + year, time);
        writeMovement(accountCash, c002, "5875", "-",
                "01" + "/" + "06" + "/" + year, time);
        writeMovement(accountCash, c003, "2700", "-",
                "01" + "/" + "06" + "/" + year, time);

        writeMovement(accountCash, c001, "2738", "-",
                "01" + "/" + "07" + "/" + year, time);
        writeMovement(accountCash, c002, "5289", "-",
                "01" + "/" + "07" + "/" + year, time);
        writeMovement(accountCash, c003, "2780", "-",
                "01" + "/" + "07" + "/" + year, time);

        writeMovement(accountCash, c001, "2318", "-",
                "01" + "/" + "08" + "/" + year, time);
        writeMovement(accountCash, c002, "4989", "-",
                "01" + "/" + "08" + "/" + year, time);
        writeMovement(accountCash, c003, "1981", "-",
                "01" + "/" + "08" + "/" + year, time);

        writeMovement(accountCash, c001, "3183", "-",
                "01" + "/" + "09" + "/" + year, time);
        writeMovement(accountCash, c002, "5550", "-",
                "01" + "/" + "09" + "/" + year, time);
        writeMovement(accountCash, c003, "2504", "-",
                "01" + "/" + "09" + "/" + year, time);

        writeMovement(accountCash, c001, "1233", "-",
                "01" + "/" + "10" + "/" + year, time);
        writeMovement(accountCash, c002, "6912", "-",
                "01" + "/" + "10" + "/" + year, time);
        writeMovement(accountCash, c003, "4332", "-",
                "01" + "/" + "10" + "/" + year, time);

        writeMovement(accountCash, c001, "2760", "-",
                "01" + "/" + "11" + "/" + year, time);
        writeMovement(accountCash, c002, "1878", "-",
                "01" + "/" + "11" + "/" + year, time);
        writeMovement(accountCash, c003, "2002", "-",
                "01" + "/" + "11" + "/" + year, time);

        writeMovement(accountCash, c001, "3875", "-",
                "01" + "/" + "12" + "/" + year, time);
        writeMovement(accountCash, c002, "2760", "-",
                "01" + "/" + "12" + "/" + year, time);
        writeMovement(accountCash, c003, "2360", "-",
                "01" + "/" + "12" + "/" + year, time);
    }

    /**
     * Twelve cash expenses in the category at index 5, one on the first of each month; this is
     * called for both the previous year and the year before, so both years get identical amounts.
     */
    private void setYearExpenses(String year) {

        writeMovement(accountCash, listExpenses.get(5), "3000", "-",
                "01" + "/" + "01" + "/" + year, time);

        writeMovement(accountCash, listExpenses.get(5), "1750", "-",
                "01" + "/" + "02" + "/" + year, time);

        writeMovement(accountCash, listExpenses.get(5), "2800", "-",
                "01" + "/" + "03" + "/" + year, time);

        writeMovement(accountCash, listExpenses.get(5), "1000", "-",
                "01" + "/" + "04" + "/" + year, time);

        writeMovement(accountCash, listExpenses.get(5), "2300", "-",
                "01" + "/" + "05" + "/" + year, time);

        writeMovement(accountCash, listExpenses.get(5), "7500", "-",
                "01" + "/" + "06" + "/" + year, time);

        writeMovement(accountCash, listExpenses.get(5), "2800", "-",
                "01" + "/" + "07" + "/" + year, time);

        writeMovement(accountCash, listExpenses.get(5), "3900", "-",
                "01" + "/" + "08" + "/" + year, time);

        writeMovement(accountCash, listExpenses.get(5), "3000", "-",
                "01" + "/" + "09" + "/" + year, time);

        writeMovement(accountCash, listExpenses.get(5), "2300", "-",
                "01" + "/" + "10" + "/" + year, time);

        writeMovement(accountCash, listExpenses.get(5), "8700", "-",
                "01" + "/" + "11" + "/" + year, time);

        writeMovement(accountCash, listExpenses.get(5), "4500", "-",
                "01" + "/" + "12" + "/" + year, time);
    }

    /**
     * Twelve incomes on the first of each month, spread over the cash, savings and card accounts;
     * like setYearExpenses, it is called for two years with the same amounts.
     */
    private void setYearIncomes (String year) {

        writeMovement(accountCash, income, "15000", "+",
                "01" + "/" + "01" + "/" + year, time);

        writeMovement(accountSavings, income, "17500", "+",
                "01" + "/" + "02" + "/" + year, time);

        writeMovement(accountSavings, income, "18000", "+",
                "01" + "/" + "03" + "/" + year, time);

        writeMovement(accountCash, income, "16000", "+",
                "01" + "/" + "04" + "/" + year, time);

        writeMovement(accountSavings, income, "13000", "+",
                "01" + "/" + "05" + "/" + year, time);

        writeMovement(accountCash, income, "17000", "+",
                "01" + "/" + "06" + "/" + year, time);

        writeMovement(accountSavings, income, "8000", "+",
                "01" + "/" + "07" + "/" + year, time);

        writeMovement(accountSavings, income, "9000", "+",
                "01" + "/" + "08" + "/" + year, time);

        writeMovement(accountCash, income, "14000", "+",
                "01" + "/" + "09" + "/" + year, time);

        writeMovement(accountCash, income, "13000", "+",
                "01" + "/" + "10" + "/" + year, time);

        writeMovement(accountCard, income, "25000", "+",
                "01" + "/" + "11" + "/" + year, time);

        writeMovement(accountCash, income, "30000", "+",
                "01" + "/" + "12" + "/" + year, time);
    }

    /**
     * Builds and inserts one movement row, but only for a valid date; an invalid date writes
     * nothing and the caller is not told. The time parameter hides the field of the same name, and
     * every caller passes that field in.
     */
    private void writeMovement(String account, String category, String amount, String sign,
                               String date, String time) {
        if (isValid(date)) {

            // The time-derived index and the date together feed the sortable date_idx value stored
            // below.
            String timeIdx = functions.getTimeIdx(time);
            // date_idx is built from the date, the time's digits and a random part, so two rows
            // with the same date and time may get different indexes.
            String dateIdx = functions.getDateIdxRandom(date, timeIdx);

            ContentValues contentValues = new ContentValues();

            contentValues.put("account", account);
            contentValues.put("category", category);
            contentValues.put("amount", amount);
            contentValues.put("sign", sign);
            contentValues.put("time", time);
            contentValues.put("date", date);
            contentValues.put("date_idx", dateIdx);
            // The day, week, fortnight, month and year columns are derived from this row's date
            // string at insert time, so they match the date written alongside them.
            contentValues.put("day", functions.getDayInteger(date));
            contentValues.put("week", functions.getWeekInteger(date));
            contentValues.put("fortnight", functions.getBiweekInteger(date));
            contentValues.put("month", functions.getMonthInteger(date));
            contentValues.put("year", functions.getYearInteger(date));
            // Sample rows are plain movements: not transfers, not confirmed and not selected.
            contentValues.put("transfer", false);
            contentValues.put("confirmed", false);
            contentValues.put("selected", false);
            // Each row gets its own random detail, so consecutive rows with the same category
            // usually differ in this column.
            contentValues.put("detail", getDetailRandom());
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; that
            // return value is not read here.
            db.insert("table_movements", null, contentValues);
        }
    }
    // endregion

    // region [BACKGROUND METHOD]
    public void executeOnBackground() {
        // Creates and shows a dialog, so this method belongs on the UI thread; the dialog stays up
        // until the finish notice posted from fillDatabaseTask runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getString(R.string.dialog_progress));
        progressDialog.setMessage(context.getString(R.string.message_progress_01));
        // Not cancelable, so the user cannot close the dialog while rows are being written; only
        // showFinishMessage dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A new single-thread executor is created on every call; it ends once the fill is done. Two
        // calls in a row can both see an empty table before either one writes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The task tagged 0 is queued on the worker thread; shutdown rejects any further tasks but
        // lets this one run to completion, after which the thread ends.
        executor.execute(new FillRunnable(this, 0));
        executor.shutdown();
    }
    // endregion
}
