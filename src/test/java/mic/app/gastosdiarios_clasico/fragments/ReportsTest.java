/*
 * Drives the report screens over a fixed set of movements written in setUp: four in January and
 * one in March of last year, plus one 999 expense two years back. Each test opens a report
 * fragment through report(). The helpers that tap (pickYear, click, pick) all settle afterwards,
 * so assertions read the adapter and the fragment's static lists only after the worker's result
 * has reached the main looper. The chart is checked in two ways: by drawing ActivityGraphics into
 * bitmaps before and after a drag, and by calling ViewGraphics.roundUp through reflection.
 */
package mic.app.gastosdiarios_clasico.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.os.*;
import android.view.*;
import android.widget.ListView;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.annotation.*;

import java.time.Duration;
import java.util.Arrays;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.Screens;
import mic.app.gastosdiarios_clasico.activities.*;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.graphics.ViewGraphics;
import mic.app.gastosdiarios_clasico.utils.*;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp")
public class ReportsTest extends Screens {

    private final Functions functions = new Functions(RuntimeEnvironment.getApplication());
    /**
     * Last year, so every movement falls in a past year and the report for the current period
     * starts with no rows.
     */
    private final int year = functions.getYearInteger(functions.getDate()) - 1;
    private ActivityMain activity;
    private View root;

    @Before
    public void setUp() {
        // commit() writes synchronously, so the value is stored before start() creates the
        // activity that reads it.
        functions.getSharedPreferences().edit().putInt("account_selection", 3).commit();
        Database database = new Database(RuntimeEnvironment.getApplication());
        // Each row is day and month, category, amount, sign and detail, with the year appended.
        // Last year's January holds Food 100 + 50 = 150, Transport 50 and one 1000 income, so
        // January's expenses are 200 and the year's are 230 with March's 30.
        for (String[] row : new String[][]{{"10/01/", "Food", "100", "-", "Market"}, {"11/01/", "Food", "50", "-", "Bakery"},
                {"12/01/", "Transport", "50", "-", ""}, {"20/01/", "Salary", "1000", "+", ""}, {"05/03/", "Transport", "30", "-", ""}})
            database.writeMovement("Cash", row[1], Double.parseDouble(row[2]), row[3], row[0] + year, "10:00", row[4], "");
        // Only the by-year grouping reaches this row, as the 999 in the last assertion of
        // reportByDate_groupsEachPeriodAndTotalsMatchTable.
        database.writeMovement("Cash", "Food", 999, "-", "15/06/" + (year - 1), "10:00", "", "");
        // Started after the writes so the first report already reads these movements.
        activity = start();
    }

    // The report is read on a worker and shown through the main looper.
    private static void settle() {
        // Eight 30 ms sleeps, each followed by draining the main looper, give the worker about 240
        // ms and run whatever it posted in between.
        for (int i = 0; i < 8; i++) {
            sleep(30);
            idle();
        }
    }

    private ListView report(androidx.fragment.app.Fragment fragment) {
        root = open(activity, fragment);
        settle();
        return root.findViewById(R.id.listView);
    }

    // The year before this one: the years listed are those of the records, then this one.
    private void pickYear() {
        click(R.id.buttonYear);
        // Passes year + 1 as the current year; indexOf gives the position of last year's label in
        // the dialog, which is the item tapped.
        pick(FragmentReportByDate.getYears(new Database(activity), functions.getSharedPreferences(), year + 1).indexOf("" + year));
    }

    private void click(int id) {
        tap(root, id);
        settle();
    }

    private static void pick(int position) {
        tapItem(position);
        settle();
    }

    private static String percent(ListView list) {
        // Lays out the adapter's rows so that getChildAt(0) exists; text3 of the first row holds
        // its share.
        shadowOf(list).populateItems();
        return text(list.getChildAt(0), R.id.text3);
    }

    private static Bitmap draw(View view) {
        // The bitmap takes the view's laid-out size; createBitmap throws on a zero width or
        // height, so the view must already be measured.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private double sum(String sign) {
        // Sums the stored amounts of one sign for last year, the figure the report's own lists
        // must add up to.
        return Double.parseDouble(row("SELECT SUM(amount) FROM table_movements WHERE sign=? AND year=?", sign, "" + year));
    }

    @Test
    public void reportByDate_yearRowDrillDownAndChart() {
        ListView list = report(new FragmentReportByDate());
        pickYear();
        // Two rows here, one per month holding last year's movements: January and March.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        settle();
        // Picking the first item narrows the report to Food, as the drill-down label then shows.
        // January's Food is 100 + 50 = 150 with no income, and March has no Food, so each list
        // keeps one value.
        pick(0);
        assertEquals(2, items());
        tap(dialog(), R.id.buttonClose);
        assertEquals("Food", text(root, R.id.buttonDrillDown));
        assertEquals(Arrays.asList(0.0), FragmentReportByDate.getListIncomes());
        assertEquals(Arrays.asList(150.0), FragmentReportByDate.getListExpenses());
        click(R.id.buttonRemove);
        // Removing the filter brings back all of January's expenses: 100 + 50 + 50 = 200.
        assertEquals(200.0, FragmentReportByDate.getListExpenses().get(0), 0.001);

        // The chart button starts ActivityGraphics, shown in landscape as the manifest sets it; a swipe moves the bars.
        click(R.id.buttonChart);
        // Qualifiers are switched before launch so the activity is created with the landscape
        // configuration.
        RuntimeEnvironment.setQualifiers("+land");
        View chart = launch(ActivityGraphics.class, shadowOf(activity).getNextStartedActivity()).getWindow().getDecorView();
        settle();
        Bitmap bars = draw(chart);
        View graphics = ((ViewGroup) chart.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(graphics instanceof ViewGraphics);
        // A drag from x 20 to x 300 lasting 300 ms. The sleep and idleFor let both real and looper
        // time pass between the down and up events.
        long time = SystemClock.uptimeMillis();
        graphics.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 300, 0));
        sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        graphics.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, 300, 310, 0));
        settle();
        // The bars moved, so the second drawing differs from the first.
        assertFalse(bars.sameAs(draw(chart)));
    }

    // The bars' axis reaches the largest amount: 351 and 355 round up to 400, 350 stays.
    @Test
    public void chartAxisCoversTheLargestAmount() throws Exception {
        java.lang.reflect.Method roundUp = ViewGraphics.class.getDeclaredMethod("roundUp", int.class);
        // setAccessible lets the test call the method whatever its visibility.
        roundUp.setAccessible(true);
        ViewGraphics chart = new ViewGraphics(activity);
        // Pairs of input and expected result; 7 goes to 10 and 9501 to 10000 as well.
        int[][] cases = {{7, 10}, {347, 350}, {350, 350}, {351, 400}, {355, 400}, {382, 400}, {9501, 10000}};
        for (int[] value : cases) assertEquals(value[1], roundUp.invoke(chart, value[0]));
    }

    @Test
    public void reportByCategory_emptyPeriodMoveToDateShareGroups() {
        ListView list = report(new FragmentReportByCategory());
        // The default period is in the current year, which has no movements, so the list is empty
        // and the total shows a formatted 0.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.report_total, new Currency(activity).format(0.0)), text(root, R.id.textTotal));
        pickYear();
        click(R.id.buttonDate);
        pick(0);
        assertEquals(Arrays.asList("Food", "Transport"), FragmentReportByCategory.getListCategories());
        assertEquals(Arrays.asList(150.0, 50.0), FragmentReportByCategory.getListAmounts());
        // Food's share of January's expenses: 150 of 150 + 50 = 75 percent.
        assertEquals(functions.percentDouble(75.0), percent(list));
        list.performItemClick(null, 0, 0);
        settle();
        pick(1);
        assertEquals(1, items());
        tap(dialog(), R.id.buttonClose);
        settle();
        // Drilling into Food lists its movements by detail, Market 100 and Bakery 50.
        assertEquals(Arrays.asList("Market", "Bakery"), FragmentReportByCategory.getListCategories());

        click(R.id.buttonRemove);
        // After the filter is removed, the second grouping item shows income only: Salary is the
        // sole income, hence 100 percent.
        click(R.id.buttonGroup);
        pick(1);
        assertEquals(Arrays.asList("Salary"), FragmentReportByCategory.getListCategories());
        assertEquals(functions.percentDouble(100.0), percent(list));
    }

    @Test
    public void reportByDate_groupsEachPeriodAndTotalsMatchTable() {
        ListView list = report(new FragmentReportByDate());
        pickYear();
        // Expected rows per period for last year. There are 5 distinct days. The week count is
        // read from the table. Fortnights come to 3: 10 to 12 January, 20 January and 5 March.
        // There are 2 months and 2 years.
        int[] rows = {5, Integer.parseInt(row("SELECT COUNT(DISTINCT week) FROM table_movements WHERE year=?", "" + year)), 3, 2, 2};
        for (int period = 0; period < rows.length; period++) {
            click(R.id.buttonPeriod);
            pick(period);
            // The message names the period, so a failing assertion tells which grouping broke.
            assertEquals("period " + period, rows[period], list.getAdapter().getCount());
            assertEquals(rows[period], FragmentReportByDate.getListLabels().size());
            // The last grouping spans every year and also includes the 999 expense, so its totals
            // no longer match last year's sums.
            if (period < 4) {
                assertEquals(sum("+"), FragmentReportByDate.getListIncomes().stream().mapToDouble(d -> d).sum(), 0.001);
                assertEquals(sum("-"), FragmentReportByDate.getListExpenses().stream().mapToDouble(d -> d).sum(), 0.001);
            }
        }
        assertEquals(Arrays.asList("" + (year - 1), "" + year), FragmentReportByDate.getListLabels());
        assertEquals(Arrays.asList(999.0, 230.0), FragmentReportByDate.getListExpenses());
    }
}
