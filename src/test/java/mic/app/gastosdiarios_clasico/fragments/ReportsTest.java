package mic.app.gastosdiarios_clasico.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityGraphics;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.graphics.ViewGraphics;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp")
public class ReportsTest {

    private Context context;
    private Functions functions;
    private Database database;
    private ActivityMain activity;
    private int year;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        functions = new Functions(context);
        database = new Database(context);
        functions.getSharedPreferences().edit().putInt("account_selection", 3).commit();
        year = functions.getYearInteger(functions.getDate()) - 1;
        insert("10/01/" + year, "Food", 100, "-", "Market");
        insert("11/01/" + year, "Food", 50, "-", "Bakery");
        insert("12/01/" + year, "Transport", 50, "-", "");
        insert("20/01/" + year, "Salary", 1000, "+", "");
        insert("05/03/" + year, "Transport", 30, "-", "");
        insert("15/06/" + (year - 1), "Food", 999, "-", "");
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    private void insert(String date, String category, double amount, String sign, String detail) {
        ContentValues values = new ContentValues();
        values.put("account", "Cash");
        values.put("category", category);
        values.put("amount", amount);
        values.put("sign", sign);
        values.put("date", date);
        values.put("date_idx", date.substring(6) + date.substring(3, 5) + date.substring(0, 2));
        values.put("day", functions.getDayInteger(date));
        values.put("week", functions.getWeekInteger(date));
        values.put("fortnight", functions.getBiweekInteger(date));
        values.put("month", functions.getMonthInteger(date));
        values.put("year", functions.getYearInteger(date));
        values.put("detail", detail);
        database.getWritableDatabase().insert("table_movements", null, values);
    }

    private View open(androidx.fragment.app.Fragment fragment) throws Exception {
        activity.showFragment(fragment);
        idle();
        return fragment.requireView();
    }

    /** The report is read on a worker and shown through the main looper. */
    private static void idle() throws Exception {
        for (int i = 0; i < 8; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void click(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        idle();
    }

    /** Picks an item of the list in the dialog on top. */
    private static void pick(int position) throws Exception {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The years listed are those of the records, then the current one. */
    private void pickYear(View root) throws Exception {
        click(root, R.id.buttonYear);
        pick(FragmentReportByDate.getYears(database, functions.getSharedPreferences(), year + 1).indexOf(String.valueOf(year)));
    }

    /** The chart button starts ActivityGraphics, shown in landscape as the manifest sets it. */
    private View chart(View root) throws Exception {
        click(root, R.id.buttonChart);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        RuntimeEnvironment.setQualifiers("+land");
        View chart = Robolectric.buildActivity(ActivityGraphics.class, intent).setup().get().getWindow().getDecorView();
        idle();
        return chart;
    }

    private static String cell(ListView list, int row, int id) {
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static Bitmap shot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    private double sum(String sign) {
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT SUM(amount) FROM table_movements WHERE sign=? AND year=?",
                new String[]{sign, String.valueOf(year)});
        cursor.moveToFirst();
        double total = cursor.getDouble(0);
        cursor.close();
        return total;
    }

    @Test
    public void reportByDate_yearRowDrillDownAndChart() throws Exception {
        View root = open(new FragmentReportByDate());
        pickYear(root);
        ListView list = root.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        shot(activity.getWindow().getDecorView(), "report_by_date");

        list.performItemClick(null, 0, 0);
        idle();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "report_by_date_details");
        pick(0);
        Dialog records = ShadowDialog.getLatestDialog();
        assertEquals(2, ((ListView) records.findViewById(R.id.listView)).getAdapter().getCount());
        shot(records.getWindow().getDecorView(), "report_by_date_records");
        pick(0);
        assertTrue("record menu", ShadowDialog.getLatestDialog() != records);
        ShadowDialog.getLatestDialog().dismiss();
        records.findViewById(R.id.buttonClose).performClick();
        idle();
        assertEquals("Food", ((TextView) root.findViewById(R.id.buttonDrillDown)).getText().toString());
        assertEquals(Arrays.asList(0.0), FragmentReportByDate.getListIncomes());
        assertEquals(Arrays.asList(150.0), FragmentReportByDate.getListExpenses());
        click(root, R.id.buttonRemove);
        assertEquals(200.0, FragmentReportByDate.getListExpenses().get(0), 0.001);

        View chart = chart(root);
        Bitmap bars = shot(chart, "chart_by_date");
        View graphics = ((ViewGroup) chart.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(graphics instanceof ViewGraphics);
        long time = SystemClock.uptimeMillis();
        graphics.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 300, 0));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        graphics.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, 300, 310, 0));
        idle();
        assertFalse(bars.sameAs(shot(chart, "chart_by_date_swiped")));
    }

    @Test
    public void reportByCategory_moveToDateShareGroupsAndChart() throws Exception {
        View root = open(new FragmentReportByCategory());
        ListView list = root.findViewById(R.id.listView);
        assertEquals("empty period", 0, list.getAdapter().getCount());
        assertTrue(FragmentReportByCategory.getListAmounts().isEmpty());
        assertEquals(context.getString(R.string.report_total, new Currency(context).format(0.0)),
                ((TextView) root.findViewById(R.id.textTotal)).getText().toString());

        pickYear(root);
        click(root, R.id.buttonDate);
        pick(0);
        assertEquals(Arrays.asList("Food", "Transport"), FragmentReportByCategory.getListCategories());
        assertEquals(Arrays.asList(150.0, 50.0), FragmentReportByCategory.getListAmounts());
        shot(activity.getWindow().getDecorView(), "report_by_category");
        assertEquals(functions.percentDouble(75.0), cell(list, 0, R.id.text3));
        shot(chart(root), "chart_by_category");

        list.performItemClick(null, 0, 0);
        idle();
        pick(1);
        assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).getAdapter().getCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
        idle();
        assertEquals(Arrays.asList("Market", "Bakery"), FragmentReportByCategory.getListCategories());

        click(root, R.id.buttonRemove);
        click(root, R.id.buttonGroup);
        pick(1);
        assertEquals(Arrays.asList("Salary"), FragmentReportByCategory.getListCategories());
        assertEquals(functions.percentDouble(100.0), cell(list, 0, R.id.text3));
    }

    @Test
    public void reportByDate_groupsEachPeriodAndTotalsMatchTable() throws Exception {
        View root = open(new FragmentReportByDate());
        pickYear(root);
        int[] rows = {5, -1, 3, 2, 2};
        for (int period = 0; period < rows.length; period++) {
            click(root, R.id.buttonPeriod);
            pick(period);
            int count = ((ListView) root.findViewById(R.id.listView)).getAdapter().getCount();
            if (period == 1) {
                Cursor cursor = database.getReadableDatabase().rawQuery("SELECT COUNT(DISTINCT week) FROM table_movements WHERE year=?",
                        new String[]{String.valueOf(year)});
                cursor.moveToFirst();
                rows[1] = cursor.getInt(0);
                cursor.close();
            }
            assertEquals("period " + period, rows[period], count);
            assertEquals(count, FragmentReportByDate.getListLabels().size());
            if (period < 4) {
                assertEquals(sum("+"), FragmentReportByDate.getListIncomes().stream().mapToDouble(d -> d).sum(), 0.001);
                assertEquals(sum("-"), FragmentReportByDate.getListExpenses().stream().mapToDouble(d -> d).sum(), 0.001);
            }
        }
        assertEquals(Arrays.asList(String.valueOf(year - 1), String.valueOf(year)), FragmentReportByDate.getListLabels());
        assertEquals(Arrays.asList(999.0, 230.0), FragmentReportByDate.getListExpenses());
    }
}
