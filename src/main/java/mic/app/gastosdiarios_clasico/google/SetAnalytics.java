package mic.app.gastosdiarios_clasico.google;

import android.content.Context;

public class SetAnalytics {

    public SetAnalytics(Context a0) {
    }

    public void setTracker(String a0, String a1) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }
}
