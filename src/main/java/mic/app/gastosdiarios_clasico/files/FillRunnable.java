package mic.app.gastosdiarios_clasico.files;

/**
 * Runs one step of FillDatabase: kind 0 the fill work (on the worker thread), any other kind the
 * finish notice (posted to the main looper).
 */
public final class FillRunnable implements Runnable {

    private final FillDatabase fillDatabase;
    private final int kind;

    public FillRunnable(FillDatabase fillDatabase, int kind) {
        this.fillDatabase = fillDatabase;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 is the finish notice, so a new kind needs its own branch here.
        if (kind == 0) {
            FillDatabase.runFillTask(fillDatabase);
        } else {
            FillDatabase.runFinishNotice(fillDatabase);
        }
    }
}
