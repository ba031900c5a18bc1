package mic.app.gastosdiarios_clasico.activities;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public class ActivityStore extends android.app.Activity {

    public static void onPurchaseAcknowledged(ActivityStore a0, Purchase a1, BillingResult a2) {
        throw new UnsupportedOperationException("Licence, purchase and store screens");
    }
}
