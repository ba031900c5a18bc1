/*
 * Exercises the settings screens through their rows and dialogs and checks that each stored choice
 * is read back by its users: Functions for dates and weeks, Currency for amounts, AlarmManager and
 * NotificationManager for the reminder, the lock dialog for the password and a local server for
 * the user account. The fields start an ActivityMain and open FragmentSettings for every test.
 * Rows are read through value(), and dialogs are answered through choose(), tapItem() and
 * tapButton(). Some tests open a fresh activity so a row shows what was saved rather than what was
 * just set.
 */
package mic.app.gastosdiarios_clasico.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.Screens;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.activities.ActivityUpdateWeeks;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.server.ServerDailyExpenses4;
import mic.app.gastosdiarios_clasico.utils.*;
import server.LocalServer;

public class SettingsTest extends Screens {

    private final SharedPreferences preferences = preferences();
    /**
     * Initialised with the test instance, so every test begins on a newly opened settings screen.
     */
    private final ActivityMain activity = start();
    private View view = open(activity, new FragmentSettings());

    private String value(int row) {
        // Each settings row holds its current value in a textValue view; the row id selects the
        // row.
        return text(view.findViewById(row), R.id.textValue);
    }

    // Checks the radio button of the latest dialog, then taps its OK.
    private static void choose(int radio) {
        ((RadioGroup) find(dialog(), R.id.radioGroup)).check(radio);
        tap(dialog(), R.id.buttonOk);
    }

    private String currency() {
        // Formats a fixed amount with the current preferences, so a test can see which currency
        // format is in force.
        return new Currency(activity).format(1234.5);
    }

    @Test
    public void settingsAreStoredAndReadBackByTheirUsers() {
        tap(view, R.id.rowDateFormat);
        // The third date format shows "15/01/2024" as "2024-01-15".
        tapItem(2);
        assertEquals("2024-01-15", new Functions(activity).getDateToDisplay("15/01/2024"));
        tap(view, R.id.rowAutomaticBackup);
        assertTrue(preferences.getBoolean("automatic_backup", false));
        tap(view, R.id.rowFirstDay);
        choose(2);
        assertEquals("Monday", value(R.id.rowFirstDay));
        // With Monday as the first day, Sunday 14 January 2024 ends the second week of 2024, since
        // 1 January 2024 is a Monday. With weeks starting on Sunday it would open the third.
        assertEquals(2, new Functions(activity).getWeekInteger("14/01/2024"));
        // Changing the first day of the week starts ActivityUpdateWeeks.
        assertEquals(ActivityUpdateWeeks.class.getName(), started(activity));
        tap(view, R.id.rowReminder);
        ((TimePicker) find(dialog(), R.id.timePicker)).setHour(7);
        ((TimePicker) find(dialog(), R.id.timePicker)).setMinute(30);
        tap(dialog(), R.id.buttonOk);
        assertEquals("07:30", value(R.id.rowReminder));
        tap(view, R.id.rowLanguage);
        choose(2);
        assertEquals("en", preferences.getString("language", ""));
        // A new activity and screen are opened so the theme row is read from the stored
        // preferences.
        view = open(start(), new FragmentSettings());
        tap(view, R.id.rowTheme);
        choose(2);
        assertEquals("gradient_blue", preferences.getString("color_app", ""));
        view = open(start(), new FragmentSettings());
        // The stored "gradient_blue" is shown in the row as "Blue".
        assertEquals("Blue", value(R.id.rowTheme));
    }

    @Test
    public void reminderIsSetAtItsTimeAndPostsItsNotificationUntilTurnedOff() {
        // Turns notifications on before the reminder time is set, so setting the time schedules an
        // alarm.
        tap(view, R.id.rowNotifications);
        tap(view, R.id.rowReminder);
        ((TimePicker) find(dialog(), R.id.timePicker)).setHour(21);
        ((TimePicker) find(dialog(), R.id.timePicker)).setMinute(15);
        tap(dialog(), R.id.buttonOk);
        tap(view, R.id.rowTimeFormat);
        tapItem(1);
        // The second time format shows 21:15 as "09:15 PM".
        assertEquals("09:15 PM", value(R.id.rowReminder));
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // %tR formats the trigger as 24-hour hours and minutes.
        assertEquals("21:15", String.format("%tR", at));
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // The trigger is the next 21:15 after now, so it lies within one day ahead.
        assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY);
        alarms.fireAlarm(alarm);
        idle();
        // Firing the alarm posts the reminder notification, whose tap opens ActivityMain.
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.settings_reminder_text), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(ActivityMain.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // An alarm is still pending after firing, so the reminder repeats until notifications are
        // turned off.
        assertNotNull(alarms.peekNextScheduledAlarm());
        tap(view, R.id.rowNotifications);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void currencyFormatScreenSetsWhatCurrencyFormatShows() {
        View format = open(activity, new FragmentCurrencyFormat());
        // Sets four rows of the format list, in this order, each to the second option of its
        // dialog.
        for (int item : new int[]{1, 3, 4, 0}) {
            tapItem(format.findViewById(R.id.listView), item);
            tapItem(1);
        }
        tap(dialog(), R.id.buttonOk);
        // The preview shows a positive and a negative sample with the chosen grouping, decimal
        // mark and trailing symbol.
        assertEquals("1.234.567,89 €\n-42,50 €", text(format, R.id.textPreview));
        tap(format, R.id.buttonDefault);
        tapButton(0);
        // The first button of the default confirmation restores the format that shows 1234.5 as
        // "$1,234.50".
        assertEquals("$1,234.50", currency());
    }

    @Test
    public void formatChangedInSettingsIsShownByCurrencyUntilReset() {
        tap(view, R.id.rowCurrency);
        tapItem(2);
        tap(dialog(), R.id.buttonOk);
        tap(view, R.id.rowFormat);
        // The third format groups with a space and uses a decimal comma: 1234.5 becomes "£1
        // 234,50". The row shows its own sample, 1234.56.
        choose(3);
        assertEquals("£1 234,50", currency());
        assertEquals("£1 234,56", value(R.id.rowFormat));
        tap(view, R.id.rowReset);
        // The second button declines the reset, so the format stays; the first button, below,
        // resets it.
        tapButton(1);
        assertEquals("£1 234,50", currency());
        tap(view, R.id.rowReset);
        tapButton(0);
        assertEquals("$1,234.50", currency());
    }

    @Test
    public void wrongPasswordIsRefused() {
        tap(view, R.id.rowPassword);
        // Sets 1234 as the password; the later cancel closes the next dialog that follows.
        type(dialog(), R.id.editText1, "1234");
        tap(dialog(), R.id.buttonOk);
        tap(dialog(), R.id.buttonCancel);
        tap(view, R.id.rowChangePassword);
        type(dialog(), R.id.editText1, "9999");
        type(dialog(), R.id.editText2, "5555");
        type(dialog(), R.id.editText3, "5555");
        tap(dialog(), R.id.buttonOk);
        // A wrong current password sets an error on the first field and keeps the dialog open.
        assertNotNull(((EditText) find(dialog(), R.id.editText1)).getError());
        type(dialog(), R.id.editText1, "1234");
        tap(dialog(), R.id.buttonOk);
        // The password is changed only once the current one matches.
        assertEquals("5555", preferences.getString("password", ""));

        ActivityMain started = start();
        // The new activity opens with the lock dialog. The old password leaves it showing without
        // finishing the activity; the new one closes it.
        Dialog lock = dialog();
        type(lock, R.id.editText1, "1234");
        tap(lock, R.id.buttonOk);
        assertTrue(lock.isShowing() && !started.isFinishing());
        type(lock, R.id.editText1, "5555");
        tap(lock, R.id.buttonOk);
        assertFalse(lock.isShowing());

        tap(view, R.id.rowPassword);
        type(dialog(), R.id.editText1, "1234");
        tap(dialog(), R.id.buttonOk);
        // Entering 1234 again on the password row leaves password_lock set.
        assertTrue(preferences.getBoolean("password_lock", false));
    }

    @Test
    public void deleteAllDataAsksThenEmptiesTheTables() {
        SQLiteDatabase db = new Database(activity).getWritableDatabase();
        String[] tables = {"table_movements", "table_automatics", "table_budgets", "table_agenda"};
        ContentValues values = new ContentValues();
        values.put("amount", 5.0);
        // Puts one row into each table, so an empty table afterwards proves the delete reached it.
        for (String table : tables) db.insert(table, null, values);
        tap(view, R.id.rowDelete);
        // The second button cancels, so the movement is still there.
        tapButton(1);
        assertEquals(1, count("table_movements", null));
        tap(view, R.id.rowDelete);
        tapButton(0);
        for (String table : tables) assertEquals(table, 0, count(table, null));
        // After deleting, the first selected account is the default cash account.
        assertEquals(activity.getString(R.string.cash), new Database(activity).getFirstSelectedAccount());
    }

    @Test
    public void userAccountAndPasswordMailGoToTheAppsServer() throws Exception {
        // Port 0 lets the system choose a free port; the preference below points the app at it.
        LocalServer local = new LocalServer(0);
        try {
            preferences.edit().putString("server_url", local.getUrl()).commit();
            ServerDailyExpenses4 user = new ServerDailyExpenses4(activity);
            tap(view, R.id.rowUser);
            type(dialog(), R.id.editText1, "ana@example.com");
            type(dialog(), R.id.editText2, "secret");
            type(dialog(), R.id.editText3, "secret");
            // The third field repeats the password for registration, which is sent by the other
            // button; waitFor lets the request finish.
            tap(dialog(), R.id.buttonOther);
            waitFor(user::isLogged);
            tap(dialog(), R.id.buttonCancel);
            assertEquals("ana@example.com", value(R.id.rowUser));
            tap(view, R.id.rowUser);
            // The first button of the row's dialog logs out.
            tapButton(0);
            assertFalse(user.isLogged());
            tap(view, R.id.rowUser);
            type(dialog(), R.id.editText1, "ana@example.com");
            type(dialog(), R.id.editText2, "secret");
            // Logging in uses only the email and password fields and the OK button.
            tap(dialog(), R.id.buttonOk);
            waitFor(user::isLogged);
            tap(dialog(), R.id.buttonCancel);

            tap(view, R.id.rowPassword);
            type(dialog(), R.id.editText1, "4321");
            // The second OK confirms that the new password is mailed; the local server records the
            // mail.
            tap(dialog(), R.id.buttonOk);
            tap(dialog(), R.id.buttonOk);
            waitFor(() -> !local.getMails().isEmpty());
            assertTrue(local.getMails().get(0).getString("message").contains("4321"));
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            local.stop();
        }
    }
}
