package mic.app.gastosdiarios_clasico.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.server.ServerDailyExpenses4;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = new Functions(context).getSharedPreferences();
    private ActivityMain activity;

    private void open(Fragment fragment) {
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        activity.showFragment(fragment);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String value(int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.textValue)).getText().toString();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void press(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    // A button of a BalanceView dialog: 0 yes (or close), 1 no.
    private static void answer(int index) {
        ((ViewGroup) dialog().findViewById(R.id.layoutButtons)).getChildAt(index).performClick();
        idle();
    }

    private static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static void type(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
    }

    private static void check(int radio) {
        ((RadioGroup) dialog().findViewById(R.id.radioGroup)).check(radio);
    }

    private static void save(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void settingsAreStoredAndReadBackByTheirUsers() throws Exception {
        open(new FragmentSettings());
        save(activity.findViewById(R.id.layoutMain), "settings");
        click(R.id.rowDateFormat);
        pick(dialog().findViewById(R.id.listView), 2);
        assertEquals("yyyy-MM-dd", preferences.getString("date_format", ""));
        assertEquals("2024-01-15", new Functions(context).getDateToDisplay("15/01/2024"));
        click(R.id.rowSound);
        click(R.id.rowAutomaticBackup);
        assertTrue(preferences.getBoolean("sound", false) && preferences.getBoolean("automatic_backup", false));
        click(R.id.rowFirstDay);
        check(2);
        press(R.id.buttonOk);
        assertEquals(2, preferences.getInt("first_day", 0));
        assertEquals("Monday", value(R.id.rowFirstDay));
        click(R.id.rowReminder);
        ((TimePicker) dialog().findViewById(R.id.timePicker)).setHour(7);
        ((TimePicker) dialog().findViewById(R.id.timePicker)).setMinute(30);
        press(R.id.buttonOk);
        assertEquals("07:30", value(R.id.rowReminder));
        click(R.id.rowLanguage);
        check(2);
        press(R.id.buttonOk);
        assertEquals("en", preferences.getString("language", ""));

        open(new FragmentSettings());
        click(R.id.rowTheme);
        check(2);
        save(dialog().getWindow().getDecorView(), "settings-theme");
        press(R.id.buttonOk);
        assertEquals("gradient_blue", preferences.getString("color_app", ""));
        open(new FragmentSettings());
        save(activity.getWindow().getDecorView(), "settings-blue");
        assertEquals("Blue", value(R.id.rowTheme));
    }

    @Test
    public void currencyFormatScreenSetsWhatCurrencyFormatShows() throws Exception {
        open(new FragmentCurrencyFormat());
        ListView list = activity.findViewById(R.id.listView);
        pick(list, 1);
        pick(dialog().findViewById(R.id.listView), 1);
        pick(list, 3);
        pick(dialog().findViewById(R.id.listView), 1);
        pick(list, 4);
        pick(dialog().findViewById(R.id.listView), 1);
        pick(list, 0);
        pick(dialog().findViewById(R.id.listView), 1);
        press(R.id.buttonOk);
        assertEquals("1.234.567,89 €\n-42,50 €", ((TextView) activity.findViewById(R.id.textPreview)).getText().toString());
        assertEquals("-1.234,50 €", new Currency(context).format(-1234.5));
        save(activity.getWindow().getDecorView(), "currency-format");

        click(R.id.buttonDefault);
        answer(0);
        assertEquals("$1,234.50", new Currency(context).format(1234.5));
    }

    @Test
    public void formatChangedInSettingsIsShownByCurrencyUntilReset() {
        open(new FragmentSettings());
        click(R.id.rowCurrency);
        pick(dialog().findViewById(R.id.listView), 2);
        press(R.id.buttonOk);
        click(R.id.rowFormat);
        check(3);
        press(R.id.buttonOk);
        assertEquals("£1 234,50", new Currency(context).format(1234.5));
        assertEquals("£1 234,56", value(R.id.rowFormat));

        click(R.id.rowReset);
        answer(1);
        assertEquals("£1 234,50", new Currency(context).format(1234.5));
        click(R.id.rowReset);
        answer(0);
        assertEquals("$1,234.50", new Currency(context).format(1234.5));
    }

    @Test
    public void wrongPasswordIsRefused() {
        open(new FragmentSettings());
        click(R.id.rowPassword);
        type(R.id.editText1, "1234");
        press(R.id.buttonOk);
        press(R.id.buttonCancel);
        assertTrue(preferences.getBoolean("password_lock", false));

        click(R.id.rowChangePassword);
        type(R.id.editText1, "9999");
        type(R.id.editText2, "5555");
        type(R.id.editText3, "5555");
        press(R.id.buttonOk);
        assertEquals("1234", preferences.getString("password", ""));
        assertNotNull(((EditText) dialog().findViewById(R.id.editText1)).getError());
        press(R.id.layoutToggle);
        assertNull(((EditText) dialog().findViewById(R.id.editText2)).getTransformationMethod());
        type(R.id.editText1, "1234");
        press(R.id.buttonOk);
        assertEquals("5555", preferences.getString("password", ""));
        assertFalse(dialog().isShowing());

        ActivityMain started = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Dialog lock = dialog();
        type(R.id.editText1, "1234");
        press(R.id.buttonOk);
        assertTrue(lock.isShowing() && !started.isFinishing());
        type(R.id.editText1, "5555");
        press(R.id.buttonOk);
        assertFalse(lock.isShowing());

        click(R.id.rowPassword);
        type(R.id.editText1, "1234");
        press(R.id.buttonOk);
        assertTrue(preferences.getBoolean("password_lock", false));
    }

    @Test
    public void deleteAllDataAsksThenEmptiesTheTables() {
        SQLiteDatabase db = new Database(context).getWritableDatabase();
        String[] tables = {"table_movements", "table_automatics", "table_budgets", "table_agenda"};
        for (String table : tables) {
            ContentValues values = new ContentValues();
            values.put("amount", 5.0);
            db.insert(table, null, values);
        }
        open(new FragmentSettings());
        click(R.id.rowDelete);
        answer(1);
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "table_movements"));
        click(R.id.rowDelete);
        answer(0);
        for (String table : tables) assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table));
        assertEquals(context.getString(R.string.cash), new Database(context).getFirstSelectedAccount());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "table_accounts"));
    }

    // Idles the main looper, where Volley answers, until done (10 s at most).
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void userAccountAndPasswordMailGoToTheAppsServer() throws Exception {
        LocalServer local = new LocalServer(0);
        try {
            preferences.edit().putString("server_url", local.getUrl()).commit();
            ServerDailyExpenses4 user = new ServerDailyExpenses4(context);
            open(new FragmentSettings());
            click(R.id.rowUser);
            type(R.id.editText1, "ana@example.com");
            type(R.id.editText2, "secret");
            type(R.id.editText3, "secret");
            press(R.id.buttonOther);
            await(user::isLogged);
            press(R.id.buttonCancel);
            assertEquals("ana@example.com", value(R.id.rowUser));
            click(R.id.rowUser);
            answer(0);
            assertFalse(user.isLogged());
            click(R.id.rowUser);
            type(R.id.editText1, "ana@example.com");
            type(R.id.editText2, "secret");
            press(R.id.buttonOk);
            await(user::isLogged);
            press(R.id.buttonCancel);

            click(R.id.rowPassword);
            type(R.id.editText1, "4321");
            press(R.id.buttonOk);
            press(R.id.buttonOk);
            await(() -> !local.getMails().isEmpty());
            assertEquals("ana@example.com", local.getMails().get(0).getString("email"));
            assertTrue(local.getMails().get(0).getString("message").contains("4321"));
        } finally {
            local.stop();
        }
    }
}
