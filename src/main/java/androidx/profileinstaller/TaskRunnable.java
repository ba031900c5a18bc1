/*
 * A Runnable that defers one call to a static handler, which taskType chooses from the target,
 * data and index captured at construction. The DeviceProfileWriter constructor always sets type 0.
 * The Activity constructor takes the type from its caller, where 1 selects the table update and
 * any other value selects the week update. Nothing runs until the runnable is executed.
 */
package androidx.profileinstaller;

import android.app.Activity;
import android.database.Cursor;

import mic.app.gastosdiarios_clasico.activities.ActivityUpdateTables;
import mic.app.gastosdiarios_clasico.activities.ActivityUpdateWeeks;

public final class TaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object data;
    public final int index;

    /**
     * Passing 0 here would send an Activity down the DeviceProfileWriter branch, which fails its
     * cast when run.
     */
    public TaskRunnable(Activity activity, Cursor cursor, int index, int taskType) {
        this.taskType = taskType;
        this.target = activity;
        this.data = cursor;
        this.index = index;
    }

    public TaskRunnable(DeviceProfileWriter deviceProfileWriter, int index, Object data) {
        this.taskType = 0;
        this.target = deviceProfileWriter;
        this.index = index;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) this.target, this.index, this.data);
                break;
            case 1:
                // The stored Cursor is handed over with the index, so it must still be open when
                // the runnable executes.
                ActivityUpdateTables.processRecord((ActivityUpdateTables) this.target, (Cursor) this.data, this.index);
                break;
            // Any type other than 0 or 1 lands here, so a mistyped code still runs the week update
            // without raising an error.
            default:
                ActivityUpdateWeeks.processRecord((ActivityUpdateWeeks) this.target, (Cursor) this.data, this.index);
                break;
        }
    }
}
