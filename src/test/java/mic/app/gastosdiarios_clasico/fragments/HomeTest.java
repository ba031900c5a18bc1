package mic.app.gastosdiarios_clasico.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.activities.ActivityStore;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    private ActivityMain activity;

    /**
     * Accounts A (selected) and B; A has +100 and -30 today and -5 in 2000, B +7 today.
     */
    public static void fill() {
        SQLiteDatabase db = new Database(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.delete("table_accounts", null, null);
        String today = new Functions(RuntimeEnvironment.getApplication()).getDate();
        for (String account : new String[]{"A", "B"}) {
            ContentValues values = new ContentValues();
            values.put("account", account);
            values.put("include_total", true);
            values.put("selected", account.equals("A"));
            db.insert("table_accounts", null, values);
        }
        Object[][] rows = {{"A", 100.0, "+", today}, {"A", 30.0, "-", today}, {"A", 5.0, "-", "01/01/2000"},
                {"B", 7.0, "+", today}};
        for (Object[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("account", (String) row[0]);
            values.put("amount", (Double) row[1]);
            values.put("sign", (String) row[2]);
            values.put("date", (String) row[3]);
            db.insert("table_movements", null, values);
        }
    }

    @Before
    public void start() {
        fill();
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    private Fragment screen() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.layoutContainer);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void tapDialogButton(int index) {
        ((ViewGroup) dialog().findViewById(R.id.layoutButtons)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapDialogItem(int position) {
        ListView listView = dialog().findViewById(R.id.listView);
        listView.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void shot(View root, String name) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void homeShowsTheMonthOfTheSelectedAccountAndTheFilterChangesThePeriod() throws Exception {
        Currency currency = new Currency(activity);
        assertTrue(text(R.id.textIncome).contains(currency.format(100.0)));
        assertTrue(text(R.id.textExpense).contains(currency.format(30.0)));
        assertTrue(text(R.id.textBalance).contains(currency.format(70.0)));
        shot(activity.getWindow().getDecorView(), "home");
        tap(R.id.buttonFilter);
        shot(dialog().getWindow().getDecorView(), "home_filter");
        tapDialogButton(4);
        assertEquals("All", text(R.id.textPeriod));
        assertTrue(text(R.id.textBalance).contains(currency.format(65.0)));
    }

    @Test
    public void accountsMenuAddsAnAccountToTheSum() {
        tap(R.id.buttonAccounts);
        tapDialogItem(1);
        tapDialogItem(1);
        assertTrue(text(R.id.textIncome).contains(new Currency(activity).format(107.0)));
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        tap(R.id.buttonRecord);
        tapDialogButton(0);
        Fragment record = screen();
        assertTrue(record instanceof FragmentAddRecord);
        assertEquals("+", record.getArguments().getString("sign"));
        activity.onBackPressed();
        tap(R.id.buttonList);
        assertTrue(screen() instanceof FragmentMovementList);
        activity.onBackPressed();
        tap(R.id.buttonAds);
        assertEquals(ActivityStore.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(R.id.buttonInfo);
        assertEquals("A: " + new Currency(activity).format(70.0),
                ((TextView) dialog().findViewById(R.id.textBody)).getText().toString());
    }

    @Test
    public void menuOpensScreensAndBackAsksBeforeClosing() {
        tap(R.id.buttonMenu);
        tapDialogItem(12);
        assertTrue(screen() instanceof FragmentHelp);
        assertEquals("Help", text(R.id.textTitle));
        tap(R.id.buttonMenu);
        tapDialogItem(17);
        assertEquals(ActivityStore.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertTrue(screen() instanceof FragmentHome);
        activity.onBackPressed();
        tapDialogButton(1);
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        tapDialogButton(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introExpandsAndStartsTheFreeVersion() {
        tap(R.id.buttonIntro);
        assertTrue(screen() instanceof FragmentIntro01);
        tap(R.id.buttonExpand);
        assertEquals(activity.getString(R.string.intro_long), text(R.id.textIntro));
        tap(R.id.buttonStart);
        tapDialogItem(0);
        assertTrue(screen() instanceof FragmentHome);
    }

    @Test
    public void helpExpandsAllAndSwitchesToGrid() {
        activity.showFragment(new FragmentHelp());
        tap(R.id.buttonExpand);
        ListView list = activity.findViewById(R.id.listView);
        assertTrue(list.getAdapter().getItem(0).toString().contains("\n\n"));
        tap(R.id.buttonView);
        tapDialogButton(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gridView).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
