package mic.app.gastosdiarios_clasico.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios_clasico.activities.ActivityUpdateTables;
import mic.app.gastosdiarios_clasico.dropbox.DropboxV2;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * Backups of the database file in the app's folder "backups": "database_yyyy-MM-dd.db" made by the
 * user, "database_yyyy-MM-dd.sqlite" made automatically (the shapes DropboxV2 reads dates from).
 * The exported movements (CSV) are written in the same folder.
 */
public class BackupManager {

    public static final int DEVICE = 1;
    public static final int DROPBOX = 3;
    /**
     * The schema version the data was last brought to is kept under "database_version"; a lower
     * one starts ActivityUpdateTables and then ActivityUpdateWeeks.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String KEY_VERSION = "database_version";
    public static final String KEY_AUTOMATIC = "automatic_backup";

    private final Context context;
    private final SharedPreferences preferences;

    public BackupManager(Context context) {
        this.context = context;
        preferences = new Functions(context).getSharedPreferences();
    }

    public File getFolder() {
        File base = context.getExternalFilesDir(null);
        // Internal storage is used when external storage is unavailable and getExternalFilesDir
        // gives null.
        File folder = new File(base != null ? base : context.getFilesDir(), "backups");
        folder.mkdirs();
        return folder;
    }

    public File getFileContainer(String fileName) {
        return new File(getFolder(), fileName);
    }

    public File getDatabaseFile() {
        return context.getDatabasePath("database");
    }

    private static String today() {
        // Locale.US keeps the digits ASCII, so file names sort by date as text.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Copies the database to a dated backup; returns it, or null when the copy failed.
     */
    public File backup() {
        return backup(".db");
    }

    /**
     * One file per day and extension: a second backup on the same day overwrites the first.
     */
    private File backup(String extension) {
        File file = getFileContainer("database_" + today() + extension);
        if (!copyFile(getDatabaseFile(), file))
            return null;
        // Manual and automatic backups are both recorded under DEVICE.
        saveBackupDate(DEVICE);
        return file;
    }

    /**
     * Newest first.
     */
    public List<File> listBackups() {
        File[] files = getFolder().listFiles((dir, name) -> name.endsWith(".db") || name.endsWith(".sqlite"));
        List<File> list = new ArrayList<>(Arrays.asList(files != null ? files : new File[0]));
        // Names compare as text, and with the "database_yyyy-MM-dd" shape the reverse order is
        // newest first. On the same day ".sqlite" comes before ".db".
        Collections.sort(list, (f1, f2) -> f2.getName().compareTo(f1.getName()));
        return list;
    }

    public boolean restore(File file) {
        return copyFile(file, getDatabaseFile());
    }

    /**
     * A copy onto the database is a restore: the restored data may be older, so its version is
     * cleared and, from an activity, the updates start.
     */
    public boolean copyFile(File source, File target) {
        if (!source.isFile())
            return false;
        // Decided before copying; it drives the log cleanup and the version reset below.
        boolean restore = target.equals(getDatabaseFile());
        if (source.equals(getDatabaseFile())) {
            // Moves what the write-ahead log holds into the file before it is copied.
            Cursor cursor = new Database(context).getWritableDatabase().rawQuery("PRAGMA wal_checkpoint(FULL)", null);
            cursor.moveToFirst();
            cursor.close();
        }
        if (restore) {
            // The old log and journal would be replayed onto the new file when it is opened.
            for (String suffix : new String[]{"-wal", "-shm", "-journal"})
                new File(target.getPath() + suffix).delete();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0)
                out.write(buffer, 0, length);
        } catch (IOException e) {
            return false;
        }
        if (restore) {
            // Version 0 is below DATABASE_VERSION, so needsUpdates is true until the updates store
            // the version again.
            preferences.edit().putInt(KEY_VERSION, 0).apply();
            // Without an activity nothing starts here. The stored 0 keeps the updates pending for
            // a later startUpdates.
            if (context instanceof Activity)
                startUpdates((Activity) context);
        }
        return true;
    }

    public void saveBackupDate(int kind) {
        // One date per kind: backup_date_1 for DEVICE, backup_date_3 for DROPBOX. getBackupDate
        // gives "-" before the first.
        preferences.edit().putString("backup_date_" + kind, new Functions(context).getDate()).apply();
    }

    public String getBackupDate(int kind) {
        return preferences.getString("backup_date_" + kind, "-");
    }

    public File exportMovements() throws IOException {
        File file = getFileContainer("movements_" + today() + ".csv");
        String[] columns = {"date", "time", "account", "category", "sign", "amount", "detail"};
        // cursor.getString(i) below reads by position, so this order is also the CSV's column
        // order.
        try (PrintWriter writer = new PrintWriter(file, "UTF-8");
             Cursor cursor = new Database(context).getReadableDatabase().query("table_movements", columns,
                     null, null, null, null, "date_idx")) {
            writer.println(TextUtils.join(",", columns));
            while (cursor.moveToNext()) {
                StringBuilder line = new StringBuilder();
                for (int i = 0; i < columns.length; i++) {
                    // NULL columns are written as empty fields.
                    String value = cursor.getString(i) == null ? "" : cursor.getString(i);
                    // Every field is quoted and inner quotes are doubled. A detail holding a"b
                    // becomes "a""b", and commas stay inside one field.
                    line.append(i > 0 ? "," : "").append('"').append(value.replace("\"", "\"\"")).append('"');
                }
                writer.println(line);
            }
        }
        return file;
    }

    // A database that isn't there yet is made with the current schema.
    public boolean needsUpdates() {
        return getDatabaseFile().exists() && preferences.getInt(KEY_VERSION, 0) < DATABASE_VERSION;
    }

    public void startUpdates(Activity activity) {
        if (needsUpdates())
            activity.startActivity(new Intent(activity, ActivityUpdateTables.class));
    }

    /**
     * Once a day while the switch is on: a backup on the device, uploaded to Dropbox when linked.
     */
    public void automaticBackup(Activity activity) {
        // Today's .sqlite file doubles as the once-a-day mark. A manual .db backup made today does
        // not stop the automatic one.
        if (!preferences.getBoolean(KEY_AUTOMATIC, false) || getFileContainer("database_" + today() + ".sqlite").exists())
            return;
        File file = backup(".sqlite");
        // The upload happens only when the preference dropbox is 1. A failed copy uploads nothing.
        if (file != null && preferences.getInt("dropbox", 0) == 1)
            new DropboxV2(activity).startUploadBackup(file, true);
    }

    /**
     * Runs the Dropbox action that waited for the sign-in (ActivityDropboxLogin sets dropbox_continue).
     */
    public void continueDropbox(Activity activity) {
        if (!preferences.getBoolean("dropbox_continue", false))
            return;
        // Cleared before running, so the action runs once even if it fails.
        preferences.edit().putBoolean("dropbox_continue", false).apply();
        File file = getFileContainer(preferences.getString("file_output", ""));
        DropboxV2 dropbox = new DropboxV2(activity);
        // An action number outside 1 to 5, including the default 0, does nothing.
        switch (preferences.getInt("dropbox_action", 0)) {
            case 1 -> dropbox.startUploadFile(file);
            case 2 -> dropbox.startUploadBackup(file, false);
            case 3 -> dropbox.startDownloadBackup(file);
            case 4 -> dropbox.requestBackupList();
            case 5 -> dropbox.startUploadBackup(file, true);
        }
    }
}
