/*
 * Opens the app's SQLite file and creates its six tables once. It also seeds a first account with
 * default categories and records the current data format in preferences. The other methods run
 * queries and writes directly against the database: generic cursors built from caller-supplied SQL
 * pieces, typed column readers that look columns up by name, inserts or updates for automatic
 * operations, budgets and movements, and list builders for accounts and categories. Accounts and
 * categories are linked by account name rather than by id, and lists follow position, then _id.
 */
package mic.app.gastosdiarios_clasico.files;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.models.ModelAccounts;
import mic.app.gastosdiarios_clasico.models.ModelCategories;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * The app's SQLite file "database": every table, and a first account (R.string.cash) selected.
 */
public class Database extends SQLiteOpenHelper {

    private static final String NAME = "database";
    /**
     * While the version stays at 1, SQLite calls onCreate for a new file and onUpgrade is not
     * reached.
     */
    private static final int VERSION = 1;
    /**
     * Kept for resources and preferences; onCreate needs it because that callback receives only
     * the db.
     */
    private final Context context;

    public Database(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Flag columns such as transfer, confirmed, selected, enabled, include_total, notified and
        // done are INTEGERs. ContentValues booleans are stored as 1 and 0, and getBoolean reads
        // any non-zero value as true.
        db.execSQL("CREATE TABLE table_movements (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, "
                + "category TEXT, amount REAL, sign TEXT, time TEXT, date TEXT, date_idx TEXT, day INTEGER, "
                + "week INTEGER, fortnight INTEGER, month INTEGER, year INTEGER, transfer INTEGER, "
                + "confirmed INTEGER, selected INTEGER, detail TEXT, code TEXT)");
        db.execSQL("CREATE TABLE table_automatics (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
                + "period INTEGER, repeat INTEGER, each INTEGER, enabled INTEGER, account TEXT, category TEXT, "
                + "amount REAL, sign TEXT, detail TEXT, code TEXT, initial_date TEXT, next_date TEXT, "
                + "counter INTEGER)");
        db.execSQL("CREATE TABLE table_accounts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, "
                + "detail TEXT, icon TEXT, color TEXT, currency TEXT, rate REAL DEFAULT 1, initial_balance REAL DEFAULT 0, "
                + "initial_date TEXT, include_total INTEGER DEFAULT 1, selected INTEGER, position INTEGER)");
        db.execSQL("CREATE TABLE table_categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, "
                + "sign TEXT, account TEXT, icon TEXT, position INTEGER)");
        db.execSQL("CREATE TABLE table_budgets (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, "
                + "category TEXT, period INTEGER, day INTEGER, amount REAL, initial_date TEXT, final_date TEXT, "
                + "notified INTEGER)");
        db.execSQL("CREATE TABLE table_agenda (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, date TEXT, "
                + "time TEXT, amount REAL, sign TEXT, category TEXT, account TEXT, detail TEXT, done INTEGER, "
                + "code TEXT)");
        // Uses the db passed in, because calling getWritableDatabase inside onCreate would fail
        // while the helper is still opening it.
        createCategories(db, context.getString(R.string.cash), true);
        // A database made here has the current schema; one from an older version has no mark.
        new Functions(context).getSharedPreferences().edit().putInt(BackupManager.KEY_VERSION, BackupManager.DATABASE_VERSION).apply();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getCursorOrder(String table, String columns, String order) {
        // Table, columns and order go into the SQL text as given; the caller owns the cursor and
        // must close it.
        return getReadableDatabase().rawQuery("SELECT " + columns + " FROM " + table + orderBy(order), null);
    }

    public Cursor getCursorWhere(String table, String columns, String where, String order) {
        return getReadableDatabase().rawQuery("SELECT " + columns + " FROM " + table + " WHERE " + where
                + orderBy(order), null);
    }

    /**
     * A null or empty order leaves the query unsorted.
     */
    private static String orderBy(String order) {
        return order == null || order.isEmpty() ? "" : " ORDER BY " + order;
    }

    public void delete(String table, String where) {
        // where is raw SQL with no arguments, and a null where deletes every row.
        getWritableDatabase().delete(table, where, null);
    }

    public int getLastId(String table) {
        // IFNULL makes an empty table give 0 instead of null; otherwise the result is the largest
        // _id still present.
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT IFNULL(MAX(_id), 0) FROM " + table, null);
    }

    public boolean isTableEmpty(String table) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), table) == 0;
    }

    public String getString(Cursor cursor, String column) {
        // SQL NULL reads as an empty string, so callers can compare without null checks; a missing
        // column throws from getColumnIndexOrThrow.
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }

    public int getInteger(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public double getDouble(Cursor cursor, String column) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(column));
    }

    public boolean getBoolean(Cursor cursor, String column) {
        // Any non-zero value counts as true.
        return getInteger(cursor, column) != 0;
    }

    /**
     * Id 0 inserts a new record; any other id updates that row, and scheduling starts over from
     * nextDate with a counter of 0.
     */
    public void writeAutomatic(int id, String title, int period, int repeat, int each, boolean enabled,
                               String account, String category, double amount, String sign, String detail,
                               String code, String initialDate, String nextDate) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("period", period);
        values.put("repeat", repeat);
        values.put("each", each);
        values.put("enabled", enabled);
        values.put("account", account);
        values.put("category", category);
        values.put("amount", amount);
        values.put("sign", sign);
        values.put("detail", detail);
        values.put("code", code);
        values.put("initial_date", initialDate);
        values.put("next_date", nextDate);
        // Rewriting resets the counter even when the schedule fields are unchanged.
        values.put("counter", 0);
        write("table_automatics", id, values);
    }

    /**
     * Follows the same id rule as writeAutomatic through write; notified is stored as given.
     */
    public void writeBudget(int id, String account, String category, int period, int day, double amount,
                            String initialDate, String finalDate, boolean notified) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("category", category);
        values.put("period", period);
        values.put("day", day);
        values.put("amount", amount);
        values.put("initial_date", initialDate);
        values.put("final_date", finalDate);
        values.put("notified", notified);
        write("table_budgets", id, values);
    }

    public long writeMovement(String account, String category, double amount, String sign, String date,
                              String time, String detail, String code) {
        Functions functions = new Functions(context);
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("category", category);
        values.put("amount", amount);
        values.put("sign", sign);
        values.put("time", time);
        // putDateParts fills the date-related columns from date and time.
        functions.putDateParts(values, date, time);
        // New movements start as neither transfer, confirmed nor selected.
        values.put("transfer", false);
        values.put("confirmed", false);
        values.put("selected", false);
        values.put("detail", detail);
        values.put("code", code);
        // Returns the new row's id, or -1 when SQLite rejects the insert.
        return getWritableDatabase().insert("table_movements", null, values);
    }

    private void write(String table, int id, ContentValues values) {
        // An update whose id matches no row changes nothing and adds nothing.
        if (id == 0) getWritableDatabase().insert(table, null, values);
        else getWritableDatabase().update(table, values, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Restarts the schedule: the operation is enabled again, its next run is at initialDate and
     * its counter goes back to 0.
     */
    public void operationActivate(int id, String initialDate) {
        ContentValues values = new ContentValues();
        values.put("enabled", true);
        values.put("next_date", initialDate);
        values.put("counter", 0);
        getWritableDatabase().update("table_automatics", values, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Leaves next_date and counter as they were, so only operationActivate resets them.
     */
    public void operationDeactivate(int id) {
        ContentValues values = new ContentValues();
        values.put("enabled", false);
        getWritableDatabase().update("table_automatics", values, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Gives the account its row in table_accounts and its default categories when it has none.
     */
    public void createCategories(String account) {
        createCategories(getWritableDatabase(), account, false);
    }

    /**
     * The account row and the category set are checked separately, so either one is added alone
     * when only it is missing.
     */
    private void createCategories(SQLiteDatabase db, String account, boolean selected) {
        String[] args = {account};
        // The first run passes selected as true, so the seeded account is the selected one; the
        // public overload passes false.
        if (DatabaseUtils.queryNumEntries(db, "table_accounts", "account=?", args) == 0) {
            ContentValues values = new ContentValues();
            values.put("account", account);
            values.put("detail", "");
            values.put("icon", "");
            values.put("color", "");
            values.put("currency", "");
            values.put("rate", 1.0);
            values.put("initial_balance", 0.0);
            values.put("initial_date", new Functions(context).getDate());
            values.put("include_total", true);
            values.put("selected", selected);
            // Position is the count of accounts before this insert, so new accounts go last: the
            // first gets 0 and the third gets 2.
            values.put("position", DatabaseUtils.queryNumEntries(db, "table_accounts"));
            db.insert("table_accounts", null, values);
        }
        if (DatabaseUtils.queryNumEntries(db, "table_categories", "account=?", args) == 0) {
            // Expense categories take positions from 0 in array order, then sales and others
            // follow with sign '+'; with five expense names, sales is 5 and others is 6.
            int position = 0;
            for (String category : context.getResources().getStringArray(R.array.categories_expense)) {
                insertCategory(db, category, "-", account, position++);
            }
            insertCategory(db, context.getString(R.string.sales), "+", account, position++);
            insertCategory(db, context.getString(R.string.others), "+", account, position);
        }
    }

    private static void insertCategory(SQLiteDatabase db, String category, String sign, String account, int position) {
        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("sign", sign);
        values.put("account", account);
        values.put("icon", "");
        values.put("position", position);
        db.insert("table_categories", null, values);
    }

    public List<String> getCategories(String account, String sign) {
        List<String> list = new ArrayList<>();
        // Ties in position fall back to insertion order through _id.
        Cursor cursor = getReadableDatabase().query("table_categories", new String[]{"category"},
                "account=? AND sign=?", new String[]{account, sign}, null, null, "position, _id");
        while (cursor.moveToNext()) list.add(cursor.getString(0));
        cursor.close();
        return list;
    }

    /**
     * Of the account or, with allAccounts, of every account (each name once).
     */
    public List<ModelCategories> getListRowCategories(String current, String sign, String account, boolean allAccounts) {
        List<ModelCategories> list = new ArrayList<>();
        // With allAccounts the account filter is dropped and rows are grouped by name, so each
        // category appears once; its id, account and icon come from one of the grouped rows.
        String where = allAccounts ? "sign=?" : "sign=? AND account=?";
        String[] args = allAccounts ? new String[]{sign} : new String[]{sign, account};
        Cursor cursor = getReadableDatabase().query("table_categories", null, where, args,
                allAccounts ? "category" : null, null, "position, _id");
        while (cursor.moveToNext()) {
            String category = getString(cursor, "category");
            // The current category is matched by name, not by id.
            list.add(new ModelCategories(getInteger(cursor, "_id"), category, getString(cursor, "sign"),
                    getString(cursor, "account"), getString(cursor, "icon"), category.equals(current)));
        }
        cursor.close();
        return list;
    }

    public ArrayList<ModelAccounts> getListRowAccounts(String current) {
        ArrayList<ModelAccounts> list = new ArrayList<>();
        // Balance is initial_balance plus '+' amounts minus all other amounts, for movements whose
        // account text matches: 100 with +50 and -30 gives 120. IFNULL keeps an account without
        // movements at its initial balance.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT a.*, a.initial_balance + IFNULL((SELECT "
                + "SUM(CASE WHEN m.sign='+' THEN m.amount ELSE -m.amount END) FROM table_movements m "
                + "WHERE m.account=a.account), 0) AS balance FROM table_accounts a ORDER BY a.position, a._id", null);
        while (cursor.moveToNext()) {
            String account = getString(cursor, "account");
            list.add(new ModelAccounts(getInteger(cursor, "_id"), account, getString(cursor, "icon"),
                    getString(cursor, "color"), getString(cursor, "currency"), getDouble(cursor, "rate"),
                    getDouble(cursor, "initial_balance"), getString(cursor, "initial_date"),
                    getBoolean(cursor, "include_total"), getDouble(cursor, "balance"), account.equals(current)));
        }
        cursor.close();
        return list;
    }

    public List<String> getSelectedAccounts() {
        List<String> list = new ArrayList<>();
        // selected=1 matches the true that createCategories stores.
        Cursor cursor = getReadableDatabase().query("table_accounts", new String[]{"account"}, "selected=1",
                null, null, null, "position, _id");
        while (cursor.moveToNext()) list.add(cursor.getString(0));
        cursor.close();
        return list;
    }

    public String getFirstSelectedAccount() {
        List<String> selected = getSelectedAccounts();
        // Falls back to the first account by position when none is selected, and to an empty
        // string when the table is empty.
        if (!selected.isEmpty()) return selected.get(0);
        Cursor cursor = getReadableDatabase().query("table_accounts", new String[]{"account"}, null, null,
                null, null, "position, _id", "1");
        String account = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        return account;
    }
}
