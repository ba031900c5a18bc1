package mic.app.gastosdiarios_clasico.utils;

import android.content.Context;

public class Scheduler {

    public String getFinalDate(String a0, int a1, int a2) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public int getMatches(String a0, int a1, int a2, int a3) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public Scheduler(Context a0) {
    }

    public int runOne(String a0) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }
}
