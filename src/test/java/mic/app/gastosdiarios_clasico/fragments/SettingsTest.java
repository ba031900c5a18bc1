package mic.app.gastosdiarios_clasico.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.*;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.server.ServerDailyExpenses4;
import mic.app.gastosdiarios_clasico.utils.*;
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

    private void click(int row) {
        activity.findViewById(row).performClick();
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

    // An item of the list, of the latest dialog's when list is null.
    private static void pick(ListView list, int position) {
        if (list == null) list = dialog().findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static void type(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
    }

    // Checks the radio button, then presses OK.
    private static void choose(int radio) {
        ((RadioGroup) dialog().findViewById(R.id.radioGroup)).check(radio);
        press(R.id.buttonOk);
    }

    private String currency() {
        return new Currency(context).format(1234.5);
    }

    @Test
    public void settingsAreStoredAndReadBackByTheirUsers() {
        open(new FragmentSettings());
        click(R.id.rowDateFormat);
        pick(null, 2);
        assertEquals("2024-01-15", new Functions(context).getDateToDisplay("15/01/2024"));
        click(R.id.rowAutomaticBackup);
        assertTrue(preferences.getBoolean("automatic_backup", false));
        click(R.id.rowFirstDay);
        choose(2);
        assertEquals("Monday", value(R.id.rowFirstDay));
        click(R.id.rowReminder);
        ((TimePicker) dialog().findViewById(R.id.timePicker)).setHour(7);
        ((TimePicker) dialog().findViewById(R.id.timePicker)).setMinute(30);
        press(R.id.buttonOk);
        assertEquals("07:30", value(R.id.rowReminder));
        click(R.id.rowLanguage);
        choose(2);
        assertEquals("en", preferences.getString("language", ""));
        open(new FragmentSettings());
        click(R.id.rowTheme);
        choose(2);
        assertEquals("gradient_blue", preferences.getString("color_app", ""));
        open(new FragmentSettings());
        assertEquals("Blue", value(R.id.rowTheme));
    }

    @Test
    public void currencyFormatScreenSetsWhatCurrencyFormatShows() {
        open(new FragmentCurrencyFormat());
        ListView list = activity.findViewById(R.id.listView);
        for (int item : new int[]{1, 3, 4, 0}) {
            pick(list, item);
            pick(null, 1);
        }
        press(R.id.buttonOk);
        assertEquals("1.234.567,89 €\n-42,50 €", ((TextView) activity.findViewById(R.id.textPreview)).getText().toString());
        click(R.id.buttonDefault);
        answer(0);
        assertEquals("$1,234.50", currency());
    }

    @Test
    public void formatChangedInSettingsIsShownByCurrencyUntilReset() {
        open(new FragmentSettings());
        click(R.id.rowCurrency);
        pick(null, 2);
        press(R.id.buttonOk);
        click(R.id.rowFormat);
        choose(3);
        assertEquals("£1 234,50", currency());
        assertEquals("£1 234,56", value(R.id.rowFormat));
        click(R.id.rowReset);
        answer(1);
        assertEquals("£1 234,50", currency());
        click(R.id.rowReset);
        answer(0);
        assertEquals("$1,234.50", currency());
    }

    @Test
    public void wrongPasswordIsRefused() {
        open(new FragmentSettings());
        click(R.id.rowPassword);
        type(R.id.editText1, "1234");
        press(R.id.buttonOk);
        press(R.id.buttonCancel);
        click(R.id.rowChangePassword);
        type(R.id.editText1, "9999");
        type(R.id.editText2, "5555");
        type(R.id.editText3, "5555");
        press(R.id.buttonOk);
        assertNotNull(((EditText) dialog().findViewById(R.id.editText1)).getError());
        type(R.id.editText1, "1234");
        press(R.id.buttonOk);
        assertEquals("5555", preferences.getString("password", ""));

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
        ContentValues values = new ContentValues();
        values.put("amount", 5.0);
        for (String table : tables) db.insert(table, null, values);
        open(new FragmentSettings());
        click(R.id.rowDelete);
        answer(1);
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "table_movements"));
        click(R.id.rowDelete);
        answer(0);
        for (String table : tables) assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table));
        assertEquals(context.getString(R.string.cash), new Database(context).getFirstSelectedAccount());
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
            assertTrue(local.getMails().get(0).getString("message").contains("4321"));
        } finally {
            local.stop();
        }
    }
}
