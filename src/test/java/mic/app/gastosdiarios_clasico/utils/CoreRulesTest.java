/*
 * Tests the rules behind scheduled movements, account selection and amount parsing directly on
 * Scheduler, Database and Functions, without screens. Dates are built relative to today through
 * day() and firstOfMonth(), so the expected counts hold on any run date. Scheduler is asked for
 * counts and next dates, and runOne writes movements that are then counted in table_movements.
 */
package mic.app.gastosdiarios_clasico.utils;

import android.content.Context;

import org.junit.Test;
import org.robolectric.*;

import java.util.Calendar;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.Screens;
import mic.app.gastosdiarios_clasico.files.Database;

public class CoreRulesTest extends Screens {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Functions functions = new Functions(context);
    private final Database database = new Database(context);

    private String day(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        // Shifts today by the given amount of one Calendar field and formats it as the app stores
        // dates.
        return functions.getDate(calendar);
    }

    private String day(int days) {
        return day(Calendar.DATE, days);
    }

    private String firstOfMonth(int months) {
        // Replaces the leading day with "01", which relies on dates starting with a two-digit day,
        // as in "15/01/2024".
        return "01" + day(Calendar.MONTH, months).substring(2);
    }

    private int weekday(String date) {
        // Calendar weekday, 1 for Sunday up to 7 for Saturday.
        return functions.getCalendar(date).get(Calendar.DAY_OF_WEEK);
    }

    @Test
    public void schedulerCountsAndDatesOfEachPeriod() {
        Scheduler scheduler = new Scheduler(context);
        // daily, weekly (on the start's weekday, on a later one), every two weeks
        assertEquals(10, scheduler.getMatches(day(-9), 0, 0, 0));
        String start = day(-20);
        // Weekly from day -20: -20, -13 and -6 match, and the next is day +1.
        assertEquals(3, scheduler.getMatches(start, 1, weekday(start), 0));
        assertEquals(day(1), scheduler.getFinalDate(start, 1, weekday(start)));
        int later = weekday(day(-18));
        // On the weekday of day -18: -18, -11 and -4 match, next day +3. Every two weeks from day
        // -28: -28, -14 and 0 match, next day +14.
        assertEquals(3, scheduler.getMatches(start, 1, later, 0));
        assertEquals(day(3), scheduler.getFinalDate(start, 1, later));
        assertEquals(3, scheduler.getMatches(day(-28), 2, 0, 0));
        assertEquals(day(14), scheduler.getFinalDate(day(-28), 2, 0));
        // month based periods on day 1 from twelve months ago, yearly from two years ago
        int[] counts = {13, 7, 5, 3};
        // From the first of twelve months ago up to this month's first, steps of 1, 2, 3 and 6
        // months give 13, 7, 5 and 3 dates.
        for (int period = 3; period <= 6; period++) assertEquals(counts[period - 3], scheduler.getMatches(firstOfMonth(-12), period, 1, 0));
        assertEquals(firstOfMonth(1), scheduler.getFinalDate(firstOfMonth(-12), 3, 1));
        // Yearly from two years ago: three dates, and the next is a year from today.
        assertEquals(3, scheduler.getMatches(day(Calendar.YEAR, -2), 7, 0, 0));
        assertEquals(day(Calendar.YEAR, 1), scheduler.getFinalDate(day(Calendar.YEAR, -2), 7, 0));
        // the day of the month: first one on or after the start, cut to the month's length
        int year = functions.getYearInteger(functions.getDate()) + 2;
        assertEquals("31/01/" + year, scheduler.getFinalDate("15/01/" + year, 3, 31));
        assertEquals("10/02/" + year, scheduler.getFinalDate("15/01/" + year, 3, 10));
        // April has 30 days, so day 31 falls on the 30th.
        assertEquals("30/04/" + year, scheduler.getFinalDate("01/04/" + year, 4, 31));
        // a repeat limit caps the count
        assertEquals(4, scheduler.getMatches(day(-9), 0, 0, 4));
    }

    @Test
    public void schedulerWritesMovementsUpToTodayWithinTheRepeatLimit() {
        Scheduler scheduler = new Scheduler(context);
        String start = day(-9);
        // Both run daily from nine days ago; Rent is given 4 where Pay has 0, and only Rent stops
        // at four movements.
        database.writeAutomatic(0, "Rent", 0, 4, 1, true, "Cash", "Home", 25, "-", "", "c1", start, start);
        database.writeAutomatic(0, "Pay", 0, 0, 1, true, "Cash", "Sales", 10, "+", "", "c2", start, start);
        scheduler.runOne("c1");
        // A second run adds nothing, since the count stays at four.
        scheduler.runOne("c1");
        scheduler.runOne("c2");
        assertEquals(4, count("table_movements", "code='c1'"));
        assertEquals(start, row("SELECT date FROM table_movements WHERE code='c1' ORDER BY date_idx"));
        assertEquals(10, count("table_movements", "code='c2'"));
        // After days -9 to -6 the counter is 4 and the next date day -5; Pay wrote all ten days
        // and waits for tomorrow.
        assertEquals("4|" + day(-5), row("SELECT counter, next_date FROM table_automatics WHERE code='c1'"));
        assertEquals(day(1), row("SELECT next_date FROM table_automatics WHERE code='c2'"));
        // off, nothing is written; on again, it starts over without doubling
        database.operationDeactivate(2);
        database.delete("table_movements", "code='c2'");
        scheduler.runOne("c2");
        assertEquals(0, count("table_movements", "code='c2'"));
        database.operationActivate(1, start);
        scheduler.runOne("c1");
        assertEquals(4, count("table_movements", "code='c1'"));
    }

    @Test
    public void selectedAccountsAndAutomaticsWritten() {
        String cash = context.getString(R.string.cash);
        database.createCategories("Card");
        // With the default selection only the cash account is returned; the stored selection 3
        // lists both accounts.
        assertEquals(cash, functions.getSelectedAccounts(database));
        functions.getSharedPreferences().edit().putInt("account_selection", 3).apply();
        assertEquals(cash + ", Card", functions.getSelectedAccounts(database));
        // id 0 inserts, another id updates that row
        database.writeAutomatic(0, "A", 3, 0, 5, true, cash, "Food", 9, "-", "", "x", "01/01/2024", "01/01/2024");
        database.writeAutomatic(1, "B", 3, 2, 5, false, cash, "Food", 9, "-", "", "x", "01/01/2024", "01/01/2024");
        // row() joins the columns with "|": one row, titled B, with enabled stored as 0.
        assertEquals("1|B|0", row("SELECT COUNT(*), title, enabled FROM table_automatics"));
    }

    @Test
    public void functionsReadAmountsAndFortnights() {
        assertEquals(0.0, functions.strToDouble(""), 0);
        // A lone comma is read as the decimal mark, and both grouping styles give 1234.56.
        assertEquals(12.5, functions.strToDouble("12,5"), 0);
        assertEquals(1234.56, functions.strToDouble("1,234.56"), 0.001);
        assertEquals(1234.56, functions.strToDouble("1.234,56"), 0.001);
        // Rounded to two decimals and returned as text.
        assertEquals("12.35", functions.roundDouble(12.345));
        // The 15th lies in the month's first fortnight.
        assertEquals(1, functions.getBiweekInteger("15/01/2024"));
    }
}
