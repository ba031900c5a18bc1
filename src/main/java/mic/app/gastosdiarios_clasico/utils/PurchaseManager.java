package mic.app.gastosdiarios_clasico.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.privacysandbox.ads.adservices.java.internal.CallbackDispatcher;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import mic.app.gastosdiarios_clasico.fragments.PurchaseCallback;
import mic.app.gastosdiarios_clasico.server.RequestLicense;

/**
 * The licence and the purchases, kept in store_values: a licence code once the licence server
 * validates it ("license_code"), each product once its purchase is acknowledged (its id, true).
 * While there is neither, the app is the free version: ads, and no PRO screens.
 */
public class PurchaseManager implements PurchasesUpdatedListener {

    /**
     * The answer to a licence request or a purchase flow, with the message to show.
     */
    public interface OnFinishedListener {
        void onFinished(boolean success, String message);
    }

    public static final String PRO = "pro_version";
    public static final String NO_ADS = "no_ads";
    private static final String LICENSE = "license_code";

    private final Context context;
    private final SharedPreferences preferences;
    private BillingClient billingClient;
    private Activity activity;
    private int kind;
    private OnFinishedListener listener;

    public PurchaseManager(Context context) {
        this.context = context;
        preferences = new Functions(context).getSharedPreferences();
    }

    /**
     * False until save() has stored the product's id as true.
     */
    public static boolean isPurchased(Context context, String product) {
        return new Functions(context).getSharedPreferences().getBoolean(product, false);
    }

    /**
     * PRO comes from the PRO purchase or from any stored licence code, and a code is stored only
     * once validated.
     */
    public static boolean isPro(Context context) {
        return isPurchased(context, PRO) || !new Functions(context).getSharedPreferences().getString(LICENSE, "").isEmpty();
    }

    /**
     * PRO also takes the ads away.
     */
    public static boolean isAdFree(Context context) {
        return isPro(context) || isPurchased(context, NO_ADS);
    }

    // LICENCE ------------------------------------------------------------------------------------

    public void requestLicense(String code, OnFinishedListener listener) {
        // The device id goes with the code to the licence server.
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        new RequestLicense(context).request(code, new PurchaseCallback(this, listener, device, code));
    }

    /**
     * The licence server's answer for a code: only a code it validates is kept.
     */
    public static void onLicenseRequestFinished(PurchaseManager manager, OnFinishedListener listener, String code, String device, boolean validated, String message) {
        // A refused code leaves any code stored earlier as it is.
        if (validated) manager.preferences.edit().putString(LICENSE, code).apply();
        listener.onFinished(validated, message);
    }

    // PURCHASES ----------------------------------------------------------------------------------

    /**
     * Connects a screen to the billing service. Purchases paid and not yet acknowledged are
     * acknowledged, the answer reaching the screen through CallbackDispatcher of the given kind
     * (3 the licence purchase, else the store); a purchase flow that ends unpaid reaches the listener.
     */
    public void connect(Activity activity, int kind, OnFinishedListener listener) {
        // Kept for the purchase answers and acknowledgements below; purchase() needs this call
        // first.
        this.activity = activity;
        this.kind = kind;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Purchases already owned go through the same handler as live updates; if
                    // setup fails, nothing reaches the listener.
                    billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, PurchaseManager.this::onPurchasesUpdated);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void purchase(String product) {
        billingClient.launchBillingFlow(activity, product);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A failed or cancelled flow reaches the listener with the service's debug message.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            listener.onFinished(false, result.getDebugMessage());
            return;
        }
        for (Purchase purchase : purchases) {
            // A pending purchase unlocks nothing until a later update shows it purchased.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            // Already acknowledged, e.g. found again by the query in connect, so it is stored at
            // once.
            if (purchase.isAcknowledged()) {
                save(purchase);
            } else {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                // Nothing is stored here; onAcknowledged stores it once the answer is OK.
                billingClient.acknowledgePurchase(params, new CallbackDispatcher(kind, activity, purchase));
            }
        }
    }

    /**
     * The billing service's answer to an acknowledgement: only an acknowledged purchase unlocks.
     */
    public boolean onAcknowledged(Purchase purchase, BillingResult result) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return false;
        save(purchase);
        return true;
    }

    private void save(Purchase purchase) {
        SharedPreferences.Editor editor = preferences.edit();
        // One purchase may hold several products; each is stored under its own id, the key
        // isPurchased reads.
        for (String product : purchase.getProducts()) editor.putBoolean(product, true);
        editor.apply();
    }
}
