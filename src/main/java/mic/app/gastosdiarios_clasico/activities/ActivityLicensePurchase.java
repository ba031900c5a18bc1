/*
 * Sets up ActivityStore for the licence screen through an instance initializer, which assigns
 * title and kind before any lifecycle method runs. It also replaces the store's product list with
 * two buttons: buy the PRO licence, or open ActivityLicenseRegister to enter a code. Both buttons
 * receive !pro from PurchaseManager.isPro.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.content.Intent;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.utils.PurchaseManager;

/**
 * The PRO version: buy its licence, or register a licence code instead. The store's screen with
 * these two buttons.
 */
public class ActivityLicensePurchase extends ActivityStore {

    {
        title = R.string.licence_purchase_title;
        kind = 3;
    }

    @Override
    void showProducts() {
        ((ViewGroup) findViewById(R.id.layoutButtons)).removeAllViews();
        boolean pro = PurchaseManager.isPro(this);
        addButton(this, theme, getString(R.string.licence_buy), !pro, v -> manager.purchase(PurchaseManager.PRO));
        addButton(this, theme, getString(R.string.licence_have_code), !pro,
                v -> startActivity(new Intent(this, ActivityLicenseRegister.class)));
    }

    public static void onPurchaseAcknowledged(ActivityLicensePurchase purchaseScreen, Purchase purchase, BillingResult result) {
        // Passes the acknowledgement unchanged to the store's shared handler.
        ActivityStore.onPurchaseAcknowledged(purchaseScreen, purchase, result);
    }
}
