/*
 * Tests backups on the device and in a Dropbox folder kept inside a temporary folder, CSV export,
 * and the updates that bring an old database to the current schema. setUp writes one movement
 * before any backup; the tests then add a second one, so a restore that brings the count back to
 * one proves that the earlier copy came back. Lists are read from the DialogBackups fragment, and
 * waits idle the main looper while the app's threads work.
 */
package mic.app.gastosdiarios_clasico.files;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.Screens;
import mic.app.gastosdiarios_clasico.activities.*;
import mic.app.gastosdiarios_clasico.dialogs.DialogBackups;
import mic.app.gastosdiarios_clasico.dropbox.*;
import mic.app.gastosdiarios_clasico.fragments.FragmentDatabase;
import mic.app.gastosdiarios_clasico.utils.Currency;

public class BackupsTest extends Screens {

    @Rule
    public TemporaryFolder dropbox = new TemporaryFolder();
    private ActivityMain activity;
    private File folder;
    /**
     * LocalDate.toString gives yyyy-MM-dd, the form that dated backup names use.
     */
    private final String today = LocalDate.now().toString();

    @Before
    public void setUp() {
        // Set before the activity starts, so Dropbox files go under the rule's temporary folder;
        // folder is the app-named folder inside it.
        System.setProperty("dropbox.stub.dir", dropbox.getRoot().getPath());
        activity = start();
        folder = new File(dropbox.getRoot(), activity.getString(R.string.app_name));
        // Movement c1 on 20/02/2024 is in every backup taken below.
        new Database(activity).writeMovement("Cash", "Food", 10, "-", "20/02/2024", "10:30", "bread", "c1");
    }

    private ListView backupsList() {
        // The backups dialog has an empty tag; null means it is not shown yet.
        DialogBackups list = (DialogBackups) activity.getSupportFragmentManager().findFragmentByTag("");
        return list == null ? null : list.getDialog().findViewById(R.id.listView);
    }

    private String listed(int position) {
        // The row is built from the adapter rather than the list's children, so this works before
        // layout; its two lines are joined by "|".
        View row = backupsList().getAdapter().getView(position, null, backupsList());
        return text(row, android.R.id.text1) + "|" + text(row, android.R.id.text2);
    }

    // Restores the backup taken before the second movement, then updates the tables.
    private void restoreFirst() {
        tapItem(backupsList(), 0);
        // The confirmation appears only once the backup has been fetched, so the test waits for
        // its OK.
        waitFor(() -> dialog().findViewById(R.id.buttonOk) != null);
        tap(dialog(), R.id.buttonOk);
        // Only c1 is left, since the backup was taken before writeAnother.
        assertEquals(1, count("table_movements", null));
        assertEquals(ActivityUpdateTables.class.getName(), started(activity));
    }

    private void writeAnother() {
        new Database(activity).writeMovement("Cash", "Food", 5, "-", "21/02/2024", "11:00", "", "c2");
    }

    private void link() {
        // A local backup first gives listBackups an entry; the key and the flag then mark Dropbox
        // as linked.
        new BackupManager(activity).backup();
        preferences().edit().putString("ACCESS_KEY", "token").putInt("dropbox", 1).apply();
    }

    @Test
    public void backupAndRestoreOnTheDevice() {
        View view = open(activity, new FragmentDatabase());
        tap(view, R.id.buttonBackup);
        waitFor(() -> dialog().findViewById(R.id.textBody) != null);
        writeAnother();
        tap(view, R.id.buttonRestore);
        // The newest backup is listed first, named by today's date, and described as User.
        assertTrue(listed(0).startsWith("database_" + today + ".db|User"));
        restoreFirst();
    }

    @Test
    public void exportAndShare() throws Exception {
        tap(open(activity, new FragmentDatabase()), R.id.buttonShare);
        tap(dialog(), R.id.buttonShare);
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A header line, then one quoted line per movement; the file is found again through the
        // URI's last path segment.
        assertEquals("date,time,account,category,sign,amount,detail\n\"20/02/2024\",\"10:30\",\"Cash\",\"Food\",\"-\",\"10\",\"bread\"\n",
                Files.readString(new BackupManager(activity).getFileContainer(uri.getLastPathSegment()).toPath()));
    }

    @Test
    public void dropboxLinkUploadListDownloadAndRestore() {
        ActivityDropboxSettings settings = launch(ActivityDropboxSettings.class);
        tap(settings, R.id.buttonLink);
        // The login screen is built from the intent that settings started; pausing and resuming it
        // imitates the return after signing in, which stores ACCESS_KEY.
        Robolectric.buildActivity(ActivityDropboxLogin.class, shadowOf(settings).getNextStartedActivity()).setup().pause().resume();
        assertNotNull(preferences().getString("ACCESS_KEY", null));

        View view = open(activity, new FragmentDatabase());
        tap(view, R.id.buttonDropboxUpload);
        // The upload is done once database.sqlite exists and the dialog's Close button is shown.
        waitFor(() -> new File(folder, "database.sqlite").isFile() && dialog().findViewById(R.id.buttonClose).isShown());
        writeAnother();
        tap(dialog(), R.id.buttonClose);
        tap(view, R.id.buttonDropboxRestore);
        waitFor(() -> backupsList() != null);
        restoreFirst();
    }

    // Home's upload waits for the sign-in and runs when Home is back.
    @Test
    public void homeUploadsToDropboxAfterTheSignIn() {
        var home = Robolectric.buildActivity(ActivityMain.class).setup();
        tap(home.get(), R.id.buttonDropboxExport);
        // Home is paused while the login runs, and its resume on the next line is what sends the
        // waiting upload.
        Robolectric.buildActivity(ActivityDropboxLogin.class, shadowOf(home.pause().get()).getNextStartedActivity()).setup().pause().resume();
        home.resume();
        waitFor(() -> new File(folder, "database.sqlite").isFile());
    }

    @Test
    public void automaticBackupGoesToDropboxAtTheStart() {
        link();
        // With the automatic flag on, a new start writes a backup named by today's date.
        preferences().edit().putBoolean(BackupManager.KEY_AUTOMATIC, true).apply();
        start();
        waitFor(() -> new File(folder, "database_" + today + ".sqlite").isFile());
    }

    @Test
    public void updatesBringAnOldDatabaseToTheSchema() throws Exception {
        File file = activity.getDatabasePath("database");
        // An old version-1 database with no later columns, one movement of 3 and one account;
        // removing KEY_VERSION makes the app treat it as old.
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE table_movements (_id INTEGER PRIMARY KEY, account TEXT, category TEXT, amount REAL, "
                + "sign TEXT, date TEXT, time TEXT, day INTEGER, month INTEGER, year INTEGER)");
        old.execSQL("INSERT INTO table_movements (account, amount, sign, date, time, day, month, year) "
                + "VALUES ('Cash', 3, '-', '20/02/2024', '10:30', 20, 2, 2024)");
        old.execSQL("CREATE TABLE table_accounts (_id INTEGER PRIMARY KEY, account TEXT, selected INTEGER)");
        old.execSQL("INSERT INTO table_accounts (account, selected) VALUES ('Cash', 1)");
        old.setVersion(1);
        old.close();
        preferences().edit().remove(BackupManager.KEY_VERSION).putInt("home_period", 4).apply();

        // The app's start finds the older database and starts its updates; Home waits for them.
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        Intent update = shadowOf(main.get()).getNextStartedActivity();
        // The test launches ActivityUpdateTables with the intent the start produced, then follows
        // it to ActivityUpdateWeeks.
        ActivityUpdateTables tables = launch(ActivityUpdateTables.class, update);
        waitFor(tables::isFinishing);
        Intent next = shadowOf(tables).getNextStartedActivity();
        assertEquals(ActivityUpdateWeeks.class.getName(), next.getComponent().getClassName());
        waitFor(launch(ActivityUpdateWeeks.class, next)::isFinishing);
        // For 20/02/2024 at 10:30 the updates fill week 8, fortnight 4, and a date index that
        // begins 202402201030.
        assertEquals("8|4|202402201030", row("SELECT week, fortnight, substr(date_idx, 1, 12) FROM table_movements"));
        assertTrue(new Database(activity).isTableEmpty("table_agenda"));
        assertEquals(BackupManager.DATABASE_VERSION, preferences().getInt(BackupManager.KEY_VERSION, 0));
        // The new account columns take 0, 1 and 1 as their values.
        assertEquals("0|1|1", row("SELECT initial_balance, include_total, rate FROM table_accounts"));
        // Resuming Home after the updates shows a balance that ends with -3 in the app's currency
        // format.
        assertTrue(text(main.pause().resume().get(), R.id.textBalance).endsWith(new Currency(activity).format(-3.0)));
    }

    // Automatic backups are named by their date and only the last eight are kept.
    @Test
    public void dropboxNamesTypesDatesAndCleanUp() throws Exception {
        link();
        assertTrue(folder.mkdirs());
        // Ten dated names, 2024-01-01 to 2024-01-10, plus three other files.
        for (int day = 1; day <= 10; day++) new File(folder, "database_2024-01-" + (day < 10 ? "0" : "") + day + ".sqlite").createNewFile();
        for (String name : new String[]{"database.sqlite", "database_2023-12-31.db", "notes.txt"}) new File(folder, name).createNewFile();

        new DropboxV2(activity).requestBackupList();
        waitFor(() -> backupsList() != null);
        // Eight dated backups are kept, plus the .db and database.sqlite; notes.txt is not listed.
        assertEquals(10, backupsList().getCount());
        // Dated backups are listed newest first, so position 7 (2024-01-03) is the oldest one
        // kept.
        assertEquals("database_2024-01-10.sqlite|Automatic  2024-01-10", listed(0));
        assertEquals("database_2024-01-03.sqlite|Automatic  2024-01-03", listed(7));
        assertEquals("database_2023-12-31.db|database_2023-12-31.db  2023-12-31", listed(8));
        assertEquals("database.sqlite|User sqlite  ", listed(9));
        // 01-01 and 01-02 are deleted: 8 dated plus 3 others leaves 11 files.
        assertFalse(new File(folder, "database_2024-01-02.sqlite").exists());
        assertEquals(11, folder.list().length);
    }

    // A backup that can't be downloaded is not offered for restore.
    @Test
    public void failedDownloadOffersNoRestore() throws Exception {
        link();
        assertTrue(folder.mkdirs() && new File(folder, "database.sqlite").createNewFile());
        new DropboxV2(activity).requestBackupList();
        waitFor(() -> backupsList() != null);
        // Deleted after listing, so the download of the listed item fails.
        assertTrue(new File(folder, "database.sqlite").delete());
        tapItem(backupsList(), 0);
        waitFor(() -> dialog().findViewById(R.id.buttonClose) != null && dialog().findViewById(R.id.buttonClose).isShown());
        assertTrue(text(dialog(), R.id.textMessage).endsWith(activity.getString(R.string.message_dropbox_05)));
    }

    @Test
    public void failedUploadTellsToLinkAgain() {
        link();
        // A bad token makes the upload fail.
        preferences().edit().putString("ACCESS_KEY", "bad token").apply();
        new DropboxV2(activity).startUploadBackup(new BackupManager(activity).listBackups().get(0), false);
        View close = ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose);
        // The e-mail check posts its own text too: look at the text when the result arrives.
        for (int i = 0; i < 300 && !close.isShown(); i++) {
            // Running one task at a time, instead of idling the whole looper, lets the loop stop
            // as soon as Close shows; it sleeps only when nothing is queued, which gives the
            // upload thread time.
            if (shadowOf(getMainLooper()).isIdle()) sleep(20);
            else shadowOf(getMainLooper()).runOneTask();
        }
        // The expected text is message_dropbox_03, a blank line, then the path from settings to
        // Dropbox.
        assertEquals(activity.getString(R.string.message_dropbox_03) + "\n\n" + activity.getString(R.string.title_settings)
                + "-" + activity.getString(R.string.dropbox), text(ShadowDialog.getLatestDialog(), R.id.textMessage));
    }
}
