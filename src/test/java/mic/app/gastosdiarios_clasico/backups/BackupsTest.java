package mic.app.gastosdiarios_clasico.backups;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityDropboxSettings;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.activities.ActivityUpdateTables;
import mic.app.gastosdiarios_clasico.activities.ActivityUpdateWeeks;
import mic.app.gastosdiarios_clasico.dialogs.DialogBackups;
import mic.app.gastosdiarios_clasico.dropbox.ActivityDropboxLogin;
import mic.app.gastosdiarios_clasico.dropbox.DropboxV2;
import mic.app.gastosdiarios_clasico.files.BackupManager;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.fragments.FragmentDatabase;

@RunWith(RobolectricTestRunner.class)
public class BackupsTest {

    @Rule
    public TemporaryFolder dropbox = new TemporaryFolder();
    private ActivityMain activity;
    private View view;
    private File folder;
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    @Before
    public void setUp() {
        System.setProperty("dropbox.stub.dir", dropbox.getRoot().getPath());
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        folder = new File(dropbox.getRoot(), activity.getString(R.string.app_name));
        new Database(activity).writeMovement("Cash", "Food", 10, "-", "20/02/2024", "10:30", "bread", "c1");
    }

    private void openScreen() {
        activity.showFragment(new FragmentDatabase());
        idle();
        view = activity.findViewById(R.id.layoutMain);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private ListView backupsList() {
        DialogBackups list = (DialogBackups) activity.getSupportFragmentManager().findFragmentByTag("");
        return list == null ? null : list.getDialog().findViewById(R.id.listView);
    }

    private String row(int position) {
        View row = backupsList().getAdapter().getView(position, null, backupsList());
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + "|" + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }

    private long movements() {
        return DatabaseUtils.queryNumEntries(new Database(activity).getReadableDatabase(), "table_movements");
    }

    private void link() {
        new BackupManager(activity).backup();
        activity.getSharedPreferences("store_values", 0).edit().putString("ACCESS_KEY", "token").putInt("dropbox", 1).apply();
    }

    @Test
    public void backupAndRestoreOnTheDevice() throws Exception {
        openScreen();
        click(view, R.id.buttonBackup);
        waitFor(() -> dialog().findViewById(R.id.textBody) != null);
        assertTrue(new BackupManager(activity).getFileContainer("database_" + today + ".db").isFile());
        new Database(activity).writeMovement("Cash", "Food", 5, "-", "21/02/2024", "11:00", "", "c2");
        assertEquals(2, movements());

        click(view, R.id.buttonRestore);
        assertEquals("database_" + today + ".db|User", row(0).substring(0, 27));
        shadowOf(backupsList()).performItemClick(0);
        idle();
        click(dialog().getWindow().getDecorView(), R.id.buttonOk);
        assertEquals(1, movements());
        assertEquals(ActivityUpdateTables.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exportAndShare() throws Exception {
        openScreen();
        click(view, R.id.buttonShare);
        click(dialog().getWindow().getDecorView(), R.id.buttonShare);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String csv = Files.readString(new BackupManager(activity).getFileContainer(uri.getLastPathSegment()).toPath());
        assertEquals("date,time,account,category,sign,amount,detail\n\"20/02/2024\",\"10:30\",\"Cash\",\"Food\",\"-\",\"10\",\"bread\"\n", csv);
    }

    @Test
    public void dropboxLinkUploadListDownloadAndRestore() throws Exception {
        ActivityDropboxSettings settings = Robolectric.buildActivity(ActivityDropboxSettings.class).setup().get();
        click(settings.findViewById(R.id.layoutMain), R.id.buttonLink);
        Intent login = shadowOf(settings).getNextStartedActivity();
        ActivityController<ActivityDropboxLogin> controller = Robolectric.buildActivity(ActivityDropboxLogin.class, login).setup();
        controller.pause().resume();
        assertTrue(activity.getSharedPreferences("store_values", 0).getString("ACCESS_KEY", null) != null);

        openScreen();
        click(view, R.id.buttonDropboxUpload);
        waitFor(() -> new File(folder, "database.sqlite").isFile() && dialog().findViewById(R.id.buttonClose).isShown());
        new Database(activity).writeMovement("Cash", "Food", 5, "-", "21/02/2024", "11:00", "", "c2");

        click(dialog().getWindow().getDecorView(), R.id.buttonClose);
        click(view, R.id.buttonDropboxRestore);
        waitFor(() -> backupsList() != null);
        shadowOf(backupsList()).performItemClick(0);
        waitFor(() -> dialog().findViewById(R.id.buttonOk) != null);
        click(dialog().getWindow().getDecorView(), R.id.buttonOk);
        assertEquals(1, movements());
        assertEquals(ActivityUpdateTables.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void automaticBackupGoesToDropboxAtTheStart() throws Exception {
        link();
        activity.getSharedPreferences("store_values", 0).edit().putBoolean(BackupManager.KEY_AUTOMATIC, true).apply();
        Robolectric.buildActivity(ActivityMain.class).setup();
        waitFor(() -> new File(folder, "database_" + today + ".sqlite").isFile());
    }

    @Test
    public void updatesBringAnOldDatabaseToTheSchema() throws Exception {
        File file = activity.getDatabasePath("database");
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE table_movements (_id INTEGER PRIMARY KEY, account TEXT, amount REAL, date TEXT, time TEXT)");
        old.execSQL("INSERT INTO table_movements (account, amount, date, time) VALUES ('Cash', 3, '20/02/2024', '10:30')");
        old.setVersion(1);
        old.close();

        ActivityUpdateTables tables = Robolectric.buildActivity(ActivityUpdateTables.class).setup().get();
        waitFor(tables::isFinishing);
        Intent next = shadowOf(tables).getNextStartedActivity();
        assertEquals(ActivityUpdateWeeks.class.getName(), next.getComponent().getClassName());
        ActivityUpdateWeeks weeks = Robolectric.buildActivity(ActivityUpdateWeeks.class, next).setup().get();
        waitFor(weeks::isFinishing);

        try (Cursor cursor = new Database(activity).getReadableDatabase().rawQuery(
                "SELECT week, fortnight, date_idx, category FROM table_movements", null)) {
            cursor.moveToFirst();
            assertEquals(8, cursor.getInt(0));
            assertEquals(4, cursor.getInt(1));
            assertTrue(cursor.getString(2).startsWith("202402201030"));
        }
        assertTrue(new Database(activity).isTableEmpty("table_agenda"));
        assertEquals(BackupManager.DATABASE_VERSION, activity.getSharedPreferences("store_values", 0).getInt(BackupManager.KEY_VERSION, 0));
    }

    @Test
    public void dropboxNamesTypesDatesAndCleanUp() throws Exception {
        link();
        assertTrue(folder.mkdirs());
        for (int day = 1; day <= 10; day++)
            new File(folder, String.format(Locale.US, "database_2024-01-%02d.sqlite", day)).createNewFile();
        for (String name : new String[]{"database.sqlite", "database_2023-12-31.db", "notes.txt"})
            new File(folder, name).createNewFile();

        new DropboxV2(activity).requestBackupList();
        waitFor(() -> backupsList() != null);
        assertEquals(10, backupsList().getCount());
        assertEquals("database_2024-01-10.sqlite|Automatic  2024-01-10", row(0));
        assertEquals("database_2024-01-03.sqlite|Automatic  2024-01-03", row(7));
        assertEquals("database_2023-12-31.db|database_2023-12-31.db  2023-12-31", row(8));
        assertEquals("database.sqlite|User sqlite  ", row(9));
        assertFalse(new File(folder, "database_2024-01-02.sqlite").exists());
        assertFalse(new File(folder, "database_2024-01-01.sqlite").exists());
        assertEquals(11, folder.list().length);
    }

    @Test
    public void failedUploadTellsToLinkAgain() throws Exception {
        link();
        activity.getSharedPreferences("store_values", 0).edit().putString("ACCESS_KEY", "bad token").apply();
        new DropboxV2(activity).startUploadBackup(new BackupManager(activity).listBackups().get(0), false);
        View close = dialog().findViewById(R.id.buttonClose);
        // The e-mail check posts its own text too: look at the text when the result arrives.
        for (int i = 0; i < 300 && !close.isShown(); i++) {
            if (shadowOf(getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(getMainLooper()).runOneTask();
        }
        assertEquals(activity.getString(R.string.message_dropbox_03) + "\n\n" + activity.getString(R.string.title_settings)
                + "-" + activity.getString(R.string.dropbox), ((TextView) dialog().findViewById(R.id.textMessage)).getText().toString());
    }
}
