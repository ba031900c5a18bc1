package mic.app.gastosdiarios_clasico.ads;

import android.content.Context;

public class InterstitialManager {

    public InterstitialManager(Context a0) {
    }

    public void requestNewInterstitial() {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public void showInterstitial() {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }
}
