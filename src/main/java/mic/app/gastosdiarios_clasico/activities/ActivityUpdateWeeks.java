/*
 * Reuses ActivityUpdateTables' screen and worker loop, but its records are the rows of
 * table_movements, each rewritten in place from its date and time. The instance initializer runs
 * before onCreate, so the parent shows update_weeks and uses taskType 2. Its onFinished stores
 * DATABASE_VERSION under KEY_VERSION and closes without starting another screen.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Objects;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.files.BackupManager;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * Recomputes week, fortnight and date_idx of every movement from its date, then marks the data as
 * brought to the current version.
 */
public class ActivityUpdateWeeks extends ActivityUpdateTables {

    private Functions functions;

    {
        title = R.string.update_weeks;
        taskType = 2;
    }

    @Override
    protected Cursor getRecords() {
        // functions is created here because getRecords is the first step onCreate runs after
        // opening db; processRecord and onFinished use it later.
        functions = new Functions(this);
        return db.rawQuery("SELECT _id, date, time FROM table_movements", null);
    }

    @Override
    protected void onFinished() {
        functions.getSharedPreferences().edit().putInt(BackupManager.KEY_VERSION, BackupManager.DATABASE_VERSION).apply();
        finish();
    }

    public static void processRecord(ActivityUpdateWeeks activity, Cursor cursor, int index) {
        cursor.moveToPosition(index);
        Functions functions = activity.functions;
        String date = cursor.getString(1);
        ContentValues values = new ContentValues();
        values.put("week", functions.getWeekInteger(date));
        values.put("fortnight", functions.getBiweekInteger(date));
        // A null time becomes an empty string before getTimeIdx reads it.
        values.put("date_idx", functions.getDateIdxRandom(date, functions.getTimeIdx(Objects.toString(cursor.getString(2), ""))));
        // _id is passed as a bound argument, so each call updates only the row with that _id.
        activity.db.update("table_movements", values, "_id=?", new String[]{cursor.getString(0)});
    }

    public static void updateProgress(ActivityUpdateWeeks activity, int done, int total) {
        ActivityUpdateTables.updateProgress(activity, done, total);
    }
}
