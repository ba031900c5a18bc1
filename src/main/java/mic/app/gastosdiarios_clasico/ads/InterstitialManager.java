package mic.app.gastosdiarios_clasico.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the interstitial ads of the ad network, which is not rebuilt: a request never
 * fills an ad, so there is never one to show.
 */
public class InterstitialManager {

    private static final String TAG = "INTERSTITIAL";
    private boolean loaded;

    public InterstitialManager(Context context) {
        loaded = false;
    }

    public void requestNewInterstitial() {
        Log.i(TAG, "no ad network: the request is not filled");
        loaded = false;
    }

    public void showInterstitial() {
        if (!loaded) Log.i(TAG, "no ad to show");
    }
}
