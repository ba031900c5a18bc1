package mic.app.gastosdiarios_clasico.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.Calendar;

import mic.app.gastosdiarios_clasico.files.Database;

/**
 * Works out the dates of a frequent record (table_automatics) and writes its movements.
 * period is the position in frequent_list: 0 daily, 1 weekly, 2 every two weeks, 3 monthly,
 * 4 bimonthly, 5 quarterly, 6 biannual, 7 yearly. each is the weekday (1 = Sunday) for weekly
 * and the day of the month for the month based periods, cut to the month's length. The first
 * date is the first such day on or after the start date; the other periods start on it.
 */
public class Scheduler {

    /**
     * Months added per period; 0 for the periods that step by days or by a year.
     */
    private static final int[] MONTHS = {0, 0, 0, 1, 2, 3, 6, 0};
    private final Functions functions;
    private final Database database;

    public Scheduler(Context context) {
        functions = new Functions(context);
        database = new Database(context);
    }

    private Calendar getFirst(String date, int period, int each) {
        Calendar calendar = functions.getCalendar(date);
        if (period == 1) {
            // At most 7 steps reach the weekday; an each outside 1 to 7 finds none.
            for (int i = 0; i < 7 && calendar.get(Calendar.DAY_OF_WEEK) != each; i++) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // No weekday matched, so the start date itself is used.
            if (calendar.get(Calendar.DAY_OF_WEEK) != each) calendar = functions.getCalendar(date);
        } else if (MONTHS[period] > 0) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            setDay(calendar, each);
            // The day has already passed this month, so it moves to the next one: start on 20
            // March with each 15 gives 15 April.
            if (calendar.get(Calendar.DAY_OF_MONTH) < day) {
                // Day 1 before adding the month, so a day cut short, e.g. 28 February, goes back
                // to each, e.g. 31 March, not 28.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MONTH, 1);
                setDay(calendar, each);
            }
        }
        return calendar;
    }

    private static void setDay(Calendar calendar, int each) {
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // An each below 1 gives 1, and one past the month's end gives its last day: 31 in April
        // gives 30.
        calendar.set(Calendar.DAY_OF_MONTH, Math.max(1, Math.min(each, last)));
    }

    private static void next(Calendar calendar, int period, int each) {
        switch (period) {
            case 0 -> calendar.add(Calendar.DAY_OF_MONTH, 1);
            case 1 -> calendar.add(Calendar.DAY_OF_MONTH, 7);
            case 2 -> calendar.add(Calendar.DAY_OF_MONTH, 14);
            case 7 -> calendar.add(Calendar.YEAR, 1);
            default -> {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MONTH, MONTHS[period]);
                setDay(calendar, each);
            }
        }
    }

    /**
     * How many dates from the start date up to today, at most repeat (0 is no limit).
     */
    public int getMatches(String initialDate, int period, int each, int repeat) {
        Calendar today = functions.getCalendar(functions.getDate());
        Calendar date = getFirst(initialDate, period, each);
        int count = 0;
        // Today counts: weekly from Monday the 1st, on Monday the 15th gives 1, 8 and 15, so 3.
        while (!date.after(today) && (repeat == 0 || count < repeat)) {
            count++;
            next(date, period, each);
        }
        return count;
    }

    /**
     * The first date after today.
     */
    public String getFinalDate(String initialDate, int period, int each) {
        Calendar today = functions.getCalendar(functions.getDate());
        Calendar date = getFirst(initialDate, period, each);
        while (!date.after(today)) next(date, period, each);
        return functions.getDate(date);
    }

    /**
     * Writes the movements of the enabled record with this code from its next date up to today,
     * at most repeat of them (0 is no limit), each with the record's code; a date that already has
     * the record's movement is counted but not written again. Then stores the new next date and
     * counter.
     */
    public void runOne(String code) {
        Cursor cursor = database.getReadableDatabase().query("table_automatics", null, "code=?",
                new String[]{code}, null, null, null);
        // A disabled or unknown code writes and updates nothing.
        if (cursor.moveToFirst() && database.getBoolean(cursor, "enabled")) {
            int period = database.getInteger(cursor, "period");
            int each = database.getInteger(cursor, "each");
            int repeat = database.getInteger(cursor, "repeat");
            int counter = database.getInteger(cursor, "counter");
            String nextDate = database.getString(cursor, "next_date");
            // An empty next date means the record has not run yet, so it starts from its initial
            // date.
            if (nextDate.isEmpty()) nextDate = database.getString(cursor, "initial_date");
            Calendar today = functions.getCalendar(functions.getDate());
            Calendar date = getFirst(nextDate, period, each);
            // Every movement written in this run gets the same current time.
            String time = functions.getTime();
            while (!date.after(today) && (repeat == 0 || counter < repeat)) {
                String day = functions.getDate(date);
                // A date that already has this code's movement is skipped, so a second run on the
                // same day writes nothing new.
                if (DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "table_movements",
                        "code=? AND date=?", new String[]{code, day}) == 0) {
                    database.writeMovement(database.getString(cursor, "account"), database.getString(cursor, "category"),
                            database.getDouble(cursor, "amount"), database.getString(cursor, "sign"), day, time,
                            database.getString(cursor, "detail"), code);
                }
                // Skipped dates count toward repeat too.
                counter++;
                next(date, period, each);
            }
            ContentValues values = new ContentValues();
            // The first date not yet written: the one after today, or the one where repeat stopped
            // the loop.
            values.put("next_date", functions.getDate(date));
            values.put("counter", counter);
            database.getWritableDatabase().update("table_automatics", values, "code=?", new String[]{code});
        }
        cursor.close();
    }

    /**
     * Every frequent record writes the movements that came due since its next date.
     */
    public void runAll() {
        Cursor cursor = database.getReadableDatabase().query("table_automatics", new String[]{"code"}, null, null, null, null, null);
        while (cursor.moveToNext()) runOne(cursor.getString(0));
        cursor.close();
    }
}
