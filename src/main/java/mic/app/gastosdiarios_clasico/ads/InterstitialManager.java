package mic.app.gastosdiarios_clasico.ads;

import android.content.Context;
import android.util.Log;

import mic.app.gastosdiarios_clasico.utils.PurchaseManager;

/**
 * Stand-in for the interstitial ads of the ad network, which is not rebuilt: a request never
 * fills an ad, so there is never one to show.
 */
public class InterstitialManager {

    private static final String TAG = "INTERSTITIAL";
    /**
     * Kept only for the ad-free check; nothing is ever loaded with it.
     */
    private final Context context;

    public InterstitialManager(Context context) {
        this.context = context;
    }

    public void requestNewInterstitial() {
        // Ads are asked for only while neither the PRO version nor "no ads" is bought.
        if (!PurchaseManager.isAdFree(context)) Log.i(TAG, "no ad network: the request is not filled");
    }

    /**
     * Nothing is ever loaded, so this only logs. Callers need not check for an ad before calling
     * it.
     */
    public void showInterstitial() {
        Log.i(TAG, "no ad to show");
    }
}
