/*
 * Checks the home screen, the main menu, the intro and help screens, and the sums of BalanceView.
 * All of it runs on a fixed set of accounts and movements written before each launch of
 * ActivityMain. The database is opened from the application context, so fillAndStart can replace
 * the accounts and add movements before start(). Later tests change rates, selection and
 * include_total by SQL and ask a fresh BalanceView for its totals. totals returns income, expense
 * and balance in that order, as the worked sums bear out.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.*;
import org.robolectric.*;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import mic.app.gastosdiarios_clasico.R;
import server.LocalServer;
import mic.app.gastosdiarios_clasico.Screens;
import mic.app.gastosdiarios_clasico.activities.*;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.*;

public class HomeTest extends Screens {

    /**
     * Opened from the application, before any activity exists.
     */
    private final SQLiteDatabase db = new Database(RuntimeEnvironment.getApplication()).getWritableDatabase();
    private ActivityMain activity;

    // Accounts A (selected) and B; A has +100 and -30 today and -5 in 2000, B +7 today.
    @Before
    public void fillAndStart() {
        // Clears the accounts a fresh database starts with, so only A and B exist.
        db.delete("table_accounts", null, null);
        db.execSQL("INSERT INTO table_accounts (account, include_total, selected) VALUES ('A', 1, 1), ('B', 1, 0)");
        String today = new Functions(RuntimeEnvironment.getApplication()).getDate();
        // Movements carry only account, amount, sign and date; their other columns keep the
        // table's defaults.
        for (Object[] row : new Object[][]{{"A", 100, "+", today}, {"A", 30, "-", today}, {"A", 5, "-", "01/01/2000"}, {"B", 7, "+", today}})
            db.execSQL("INSERT INTO table_movements (account, amount, sign, date) VALUES (?, ?, ?, ?)", row);
        activity = start();
    }

    /**
     * idle() runs first so pending fragment transactions are committed before the container is
     * read.
     */
    private Fragment screen() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.layoutContainer);
    }

    @Test
    public void homeShowsTheTotalsOfItsPeriodAndAccountsAndOpensItsScreens() {
        Currency currency = new Currency(activity);
        // Home opens on A alone for today: 100 - 30 = 70.
        assertTrue(text(activity, R.id.textBalance).contains(currency.format(70.0)));
        tap(activity, R.id.buttonInfo);
        // Info lists each account in the balance, here just A.
        assertEquals("A: " + currency.format(70.0), text(dialog(), R.id.textBody));
        tap(activity, R.id.buttonFilter);
        tapButton(4);
        assertEquals("All", text(activity, R.id.textPeriod));
        // Over all time, A adds the -5 from 2000, giving 65.
        assertTrue(text(activity, R.id.textBalance).contains(currency.format(65.0)));
        tap(activity, R.id.buttonAccounts);
        tapItem(1);
        tapItem(1);
        // Picking both accounts brings B's +7 into income: 107.
        assertTrue(text(activity, R.id.textIncome).contains(currency.format(107.0)));

        tap(activity, R.id.buttonRecord);
        tapButton(0);
        Fragment record = screen();
        assertTrue(record instanceof FragmentAddRecord);
        // The record dialog's first button opens FragmentAddRecord as an income.
        assertEquals("+", record.getArguments().getString("sign"));
        activity.onBackPressed();
        tap(activity, R.id.buttonList);
        assertTrue(screen() instanceof FragmentMovementList);
        activity.onBackPressed();
        tap(activity, R.id.buttonAds);
        assertEquals(ActivityStore.class.getName(), started(activity));
    }

    @Test
    public void menuOpensScreensAndBackAsksBeforeClosing() {
        tap(activity, R.id.buttonMenu);
        // Menu item 12 opens help; item 17 starts ActivityStore without replacing the title.
        tapItem(12);
        assertTrue(screen() instanceof FragmentHelp);
        assertEquals("Help", text(activity, R.id.textTitle));
        tap(activity, R.id.buttonMenu);
        tapItem(17);
        assertEquals(ActivityStore.class.getName(), started(activity));
        assertEquals("Help", text(activity, R.id.textTitle));
        activity.onBackPressed();
        assertTrue(screen() instanceof FragmentHome);
        // Back from home asks first: button 1 stays, button 0 finishes.
        activity.onBackPressed();
        tapButton(1);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        tapButton(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introAsksTheLicenceServerThenStartsTheFreeVersion() throws Exception {
        tap(activity, R.id.buttonIntro);
        assertTrue(screen() instanceof FragmentIntro01);
        tap(activity, R.id.buttonExpand);
        assertEquals(activity.getString(R.string.intro_long), text(activity, R.id.textIntro));
        // Port 0 lets LocalServer take any free port, and its URL replaces license_url so the
        // licence check goes to it.
        LocalServer server = new LocalServer(0);
        preferences().edit().putString("license_url", server.getUrl()).commit();
        tap(activity, R.id.buttonStart);
        tapItem(1);
        // The server's refusal is shown and the PRO flag stays off.
        waitFor(() -> text(dialog(), R.id.textBody).equals(activity.getString(R.string.license_refused)));
        server.stop();
        assertFalse(new Functions(activity).isScreenPRO());
        tap(activity, R.id.buttonStart);
        // Option 0 starts the free version and lands on home.
        tapItem(0);
        assertTrue(screen() instanceof FragmentHome);
    }

    @Test
    public void helpExpandsAllAndSwitchesToGrid() {
        open(activity, new FragmentHelp());
        tap(activity, R.id.buttonExpand);
        ListView list = activity.findViewById(R.id.listView);
        // Expanding puts each help item's text after a blank line.
        assertTrue(list.getAdapter().getItem(0).toString().contains("\n\n"));
        tap(activity, R.id.buttonView);
        tapButton(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gridView).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * Stores account_selection before building BalanceView so that it reads the new value. Returns
     * {income, expense, balance} for the chosen accounts over the period.
     */
    private double[] totals(int selection, int period) {
        preferences().edit().putInt("account_selection", selection).apply();
        BalanceView balance = new BalanceView(activity);
        return balance.getTotals(balance.getAccounts(), balance.getPeriod(period));
    }

    // The sums of BalanceView: one account, the selected ones or all in the total, for each period.
    @Test
    public void balanceOfOneSeveralAndAllAccounts() {
        // Selection 1 counts A alone, which today holds +100 and -30.
        assertArrayEquals(new double[]{100, 30, 70}, totals(1, BalanceView.PERIOD_DAY), 0);
        assertArrayEquals(new double[]{100, 35, 65}, totals(1, BalanceView.PERIOD_ALL), 0);
        db.execSQL("UPDATE table_accounts SET selected = 1, rate = 2 WHERE account = 'B'");
        // B is now selected too, yet selection 1 still counts only A.
        assertArrayEquals(new double[]{100, 30, 70}, totals(1, BalanceView.PERIOD_WEEK), 0);
        // Selection 2 takes both selected accounts for the year, with B's 7 counted at rate 2.
        // Income is 100 + 14 = 114, expense is 30 because the -5 is from 2000, and the balance is
        // 84.
        assertArrayEquals(new double[]{114, 30, 84}, totals(2, BalanceView.PERIOD_YEAR), 0);
        db.execSQL("UPDATE table_accounts SET selected = 0, include_total = 0 WHERE account = 'A'");
        // With B alone, its 7 is not scaled by the rate.
        assertArrayEquals(new double[]{7, 0, 7}, totals(2, BalanceView.PERIOD_MONTH), 0);
        // Selection 3 counts the accounts with include_total set, now only B.
        assertArrayEquals(new double[]{7, 0, 7}, totals(3, BalanceView.PERIOD_ALL), 0);
        db.execSQL("UPDATE table_accounts SET include_total = 1 WHERE account = 'A'");
        // Over all time with A back in: income 114, expense 30 + 5 = 35, balance 79.
        assertArrayEquals(new double[]{114, 35, 79}, totals(3, BalanceView.PERIOD_ALL), 0);
    }

    // Home's week starts on the settings' first day of the week, its month on their start day.
    @Test
    public void weekAndMonthFollowTheSettings() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String today = format.format(new Date());
        Calendar from = Calendar.getInstance();
        for (int day = 1; day <= 28; day += 3) {
            // day runs 1, 4, …, 28, and day % 7 + 1 covers all seven Calendar weekdays. For
            // example, day 4 gives first_day 5 (Thursday) and start_day 4.
            preferences().edit().putInt("first_day", day % 7 + 1).putInt("start_day", day).apply();
            BalanceView balance = new BalanceView(activity);
            String[] week = balance.getPeriod(BalanceView.PERIOD_WEEK), month = balance.getPeriod(BalanceView.PERIOD_MONTH);
            // Periods come as yyyyMMdd strings, so string comparison orders them as dates.
            from.setTime(format.parse(week[0]));
            assertEquals(day % 7 + 1, from.get(Calendar.DAY_OF_WEEK));
            from.add(Calendar.DAY_OF_MONTH, 6);
            // A week spans seven days, ending six days after its start.
            assertEquals(format.format(from.getTime()), week[1]);
            from.setTime(format.parse(month[0]));
            assertEquals(day, from.get(Calendar.DAY_OF_MONTH));
            from.add(Calendar.MONTH, 1);
            from.add(Calendar.DAY_OF_MONTH, -1);
            // A month ends the day before the same start day of the next month, e.g. from the 4th
            // to the 3rd.
            assertEquals(format.format(from.getTime()), month[1]);
            // Whatever the settings, both periods contain today.
            assertTrue(week[0].compareTo(today) <= 0 && week[1].compareTo(today) >= 0);
            assertTrue(month[0].compareTo(today) <= 0 && month[1].compareTo(today) >= 0);
        }
    }

    @Test
    public void balanceOfNoMovementsOrNoAccountsIsZero() {
        db.delete("table_movements", null, null);
        // With no movements, all three sums are 0.
        assertArrayEquals(new double[3], totals(1, BalanceView.PERIOD_MONTH), 0);
        db.delete("table_accounts", null, null);
        // With no accounts, selections 2 and 1 both give zeros rather than failing.
        assertArrayEquals(new double[3], totals(2, BalanceView.PERIOD_ALL), 0);
        assertArrayEquals(new double[3], totals(1, BalanceView.PERIOD_ALL), 0);
    }
}
