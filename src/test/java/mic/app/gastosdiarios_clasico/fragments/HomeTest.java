package mic.app.gastosdiarios_clasico.fragments;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.*;
import org.robolectric.*;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.Screens;
import mic.app.gastosdiarios_clasico.activities.*;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.*;

public class HomeTest extends Screens {

    private ActivityMain activity;

    // Accounts A (selected) and B; A has +100 and -30 today and -5 in 2000, B +7 today.
    public static void fill() {
        SQLiteDatabase db = new Database(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.delete("table_accounts", null, null);
        db.execSQL("INSERT INTO table_accounts (account, include_total, selected) VALUES ('A', 1, 1), ('B', 1, 0)");
        String today = new Functions(RuntimeEnvironment.getApplication()).getDate();
        for (Object[] row : new Object[][]{{"A", 100, "+", today}, {"A", 30, "-", today}, {"A", 5, "-", "01/01/2000"}, {"B", 7, "+", today}})
            db.execSQL("INSERT INTO table_movements (account, amount, sign, date) VALUES (?, ?, ?, ?)", row);
    }

    @Before
    public void fillAndStart() {
        fill();
        activity = start();
    }

    private Fragment screen() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.layoutContainer);
    }

    @Test
    public void homeShowsTheTotalsOfItsPeriodAndAccountsAndOpensItsScreens() {
        Currency currency = new Currency(activity);
        assertTrue(text(activity, R.id.textExpense).contains(currency.format(30.0)));
        assertTrue(text(activity, R.id.textBalance).contains(currency.format(70.0)));
        tap(activity, R.id.buttonInfo);
        assertEquals("A: " + currency.format(70.0), text(dialog(), R.id.textBody));
        tap(activity, R.id.buttonFilter);
        tapButton(4);
        assertEquals("All", text(activity, R.id.textPeriod));
        assertTrue(text(activity, R.id.textBalance).contains(currency.format(65.0)));
        tap(activity, R.id.buttonAccounts);
        tapItem(1);
        tapItem(1);
        assertTrue(text(activity, R.id.textIncome).contains(currency.format(107.0)));

        tap(activity, R.id.buttonRecord);
        tapButton(0);
        Fragment record = screen();
        assertTrue(record instanceof FragmentAddRecord);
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
        tapItem(12);
        assertTrue(screen() instanceof FragmentHelp);
        assertEquals("Help", text(activity, R.id.textTitle));
        tap(activity, R.id.buttonMenu);
        tapItem(17);
        assertEquals(ActivityStore.class.getName(), started(activity));
        activity.onBackPressed();
        assertTrue(screen() instanceof FragmentHome);
        activity.onBackPressed();
        tapButton(1);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        tapButton(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introExpandsAndStartsTheFreeVersion() {
        tap(activity, R.id.buttonIntro);
        assertTrue(screen() instanceof FragmentIntro01);
        tap(activity, R.id.buttonExpand);
        assertEquals(activity.getString(R.string.intro_long), text(activity, R.id.textIntro));
        tap(activity, R.id.buttonStart);
        tapItem(0);
        assertTrue(screen() instanceof FragmentHome);
    }

    @Test
    public void helpExpandsAllAndSwitchesToGrid() {
        open(activity, new FragmentHelp());
        tap(activity, R.id.buttonExpand);
        ListView list = activity.findViewById(R.id.listView);
        assertTrue(list.getAdapter().getItem(0).toString().contains("\n\n"));
        tap(activity, R.id.buttonView);
        tapButton(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gridView).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
