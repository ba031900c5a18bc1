/*
 * Compares the live database with a fresh in-memory copy of Database's schema and turns each
 * difference into a cursor row. It then replays those rows on one background thread while the main
 * thread shows progress. Each row goes to TaskRunnable with its index and taskType, followed by a
 * posted DeferredTaskRunner with the count done, the total and taskType minus one. When all rows
 * are done, the cursor is closed and onFinished runs on the main thread. ActivityUpdateWeeks
 * overrides getRecords and onFinished and sets title and taskType in an initializer, before
 * onCreate reads them.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.profileinstaller.TaskRunnable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * Brings an older database to Database's schema: each table or column it lacks is a record of a
 * cursor, added on a worker with progress. ActivityUpdateWeeks follows.
 */
public class ActivityUpdateTables extends Activity {

    protected SQLiteDatabase db;
    // The title, and TaskRunnable's kind (DeferredTaskRunner's is one less).
    int title = R.string.update_tables, taskType = 1;
    private ProgressBar progressBar;
    private TextView textProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        Theme theme = new Theme(this, getWindow().getDecorView().findViewById(android.R.id.content));
        theme.setLayoutMain(R.id.layoutMain);
        theme.setToolbarTitle(R.id.textTitle).setText(title);
        theme.setTextView(R.id.textMessage);
        textProgress = theme.setTextView(R.id.textProgress);
        progressBar = findViewById(R.id.progressBar);

        // db must be open before getRecords, which reads the live tables' columns through it.
        db = new Database(this).getWritableDatabase();
        // The records are gathered on the main thread; only their processing moves to the worker.
        Cursor cursor = getRecords();
        Handler handler = new Handler(Looper.getMainLooper());
        // A single thread runs the rows one at a time, in cursor order.
        Executors.newSingleThreadExecutor().execute(() -> {
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                new TaskRunnable(this, cursor, i, taskType).run();
                // Posted after each row, so the progress views change only on the main thread. For
                // 5 rows the posts carry 1/5 up to 5/5.
                handler.post(new DeferredTaskRunner(i + 1, count, taskType - 1, this));
            }
            // The cursor is closed on the worker once every row is done. onFinished is posted
            // after it, so it runs after all progress posts already queued.
            cursor.close();
            handler.post(this::onFinished);
        });
    }

    /**
     * Rows (table, column, definition); a null column is a missing table, its definition the
     * CREATE statement; a column's definition is its type and default.
     */
    protected Cursor getRecords() {
        // A null path makes a temporary in-memory database, so Database.onCreate builds the
        // current schema there without touching the app's file.
        SQLiteDatabase schema = SQLiteDatabase.create(null);
        new Database(this).onCreate(schema);
        MatrixCursor missing = new MatrixCursor(new String[]{"name", "column", "definition"});
        // Only tables whose name starts with 'table' are compared; column 1 of each result is that
        // table's CREATE statement.
        try (Cursor tables = schema.rawQuery("SELECT name, sql FROM sqlite_master WHERE type = 'table' AND name LIKE 'table%'", null)) {
            while (tables.moveToNext()) {
                String table = tables.getString(0);
                Set<String> present = new HashSet<>();
                try (Cursor columns = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                    while (columns.moveToNext())
                        present.add(columns.getString(1));
                }
                if (present.isEmpty()) {
                    // A missing table gets its whole CREATE statement, so it needs no separate
                    // rows for its columns.
                    missing.addRow(new Object[]{table, null, tables.getString(1)});
                    continue;
                }
                // In the schema's table_info, column 2 is the declared type and column 4 the
                // default as SQL text. Example: a column INTEGER with default 0 yields the
                // definition INTEGER DEFAULT 0.
                try (Cursor columns = schema.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                    while (columns.moveToNext()) {
                        if (!present.contains(columns.getString(1)))
                            missing.addRow(new Object[]{table, columns.getString(1), columns.getString(2)
                                    + (columns.isNull(4) ? "" : " DEFAULT " + columns.getString(4))});
                    }
                }
            }
        }
        // The MatrixCursor keeps its own rows, so it stays usable after the in-memory schema is
        // closed.
        schema.close();
        return missing;
    }

    protected void onFinished() {
        // The weeks update starts next, and this screen closes.
        startActivity(new Intent(this, ActivityUpdateWeeks.class));
        finish();
    }

    public static void processRecord(ActivityUpdateTables activity, Cursor cursor, int index) {
        // The cursor is shared, so its position is set on every call.
        cursor.moveToPosition(index);
        // A null column means the stored text is a full CREATE statement. Otherwise, a row (T, c,
        // INTEGER DEFAULT 0) runs ALTER TABLE T ADD COLUMN c INTEGER DEFAULT 0.
        if (cursor.isNull(1))
            activity.db.execSQL(cursor.getString(2));
        else
            activity.db.execSQL("ALTER TABLE " + cursor.getString(0) + " ADD COLUMN " + cursor.getString(1) + " " + cursor.getString(2));
    }

    public static void updateProgress(ActivityUpdateTables activity, int done, int total) {
        // The maximum is set on every call, so the bar follows the total passed, and done equal to
        // total fills it.
        activity.progressBar.setMax(total);
        activity.progressBar.setProgress(done);
        activity.textProgress.setText(done + " / " + total);
    }
}
