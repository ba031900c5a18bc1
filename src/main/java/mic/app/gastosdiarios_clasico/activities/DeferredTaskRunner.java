/*
 * Carries a done/total pair to the updateProgress method of one of three classes, wrapped as a
 * Runnable so the call can be queued and run later; the kind code decides which class target is
 * cast to.
 */
package mic.app.gastosdiarios_clasico.activities;

import mic.app.gastosdiarios_clasico.server.backups.SaveDatabaseFromJson;

public final class DeferredTaskRunner implements Runnable {

    public final int done;
    public final int total;
    public final Object target;
    // Selects the task that is run.
    public final int kind;

    public DeferredTaskRunner(final int done, final int total,
                       final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
        this.done = done;
        this.total = total;
    }

    @Override
    public final void run() {
        // Only 0 and 1 are matched exactly; any other kind casts target to SaveDatabaseFromJson,
        // so target must fit the kind or run throws ClassCastException.
        switch (kind) {
            case 0:
                ActivityUpdateTables.updateProgress((ActivityUpdateTables) target, done, total);
                break;
            case 1:
                ActivityUpdateWeeks.updateProgress((ActivityUpdateWeeks) target, done, total);
                break;
            default:
                SaveDatabaseFromJson.updateProgress((SaveDatabaseFromJson) target, done, total);
                break;
        }
    }

}
