package mic.app.gastosdiarios_clasico.utils;

import android.content.Context;

public class Currency {

    public String format(double a0) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public String format(int a0) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public Currency(Context a0) {
    }
}
