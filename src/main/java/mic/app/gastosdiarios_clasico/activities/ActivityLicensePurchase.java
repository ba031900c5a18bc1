package mic.app.gastosdiarios_clasico.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.utils.PurchaseManager;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * The PRO version: buy its licence, or register a licence code instead.
 */
public class ActivityLicensePurchase extends Activity {

    private PurchaseManager manager;
    private TextView textMessage;
    private Theme theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textMessage = ActivityStore.setFrame(this, R.string.licence_purchase_title);
        theme = new Theme(this, findViewById(android.R.id.content));
        manager = new PurchaseManager(this);
        manager.connect(this, 3, (success, message) -> textMessage.setText(getString(R.string.purchase_not_made, message)));
        showButtons();
    }

    private void showButtons() {
        ((ViewGroup) findViewById(R.id.layoutButtons)).removeAllViews();
        boolean pro = PurchaseManager.isPro(this);
        ActivityStore.addButton(this, theme, getString(R.string.licence_buy), !pro, v -> manager.purchase(PurchaseManager.PRO));
        ActivityStore.addButton(this, theme, getString(R.string.licence_have_code), !pro,
                v -> startActivity(new Intent(this, ActivityLicenseRegister.class)));
    }

    public static void onPurchaseAcknowledged(ActivityLicensePurchase purchaseScreen, Purchase purchase, BillingResult result) {
        boolean unlocked = purchaseScreen.manager.onAcknowledged(purchase, result);
        purchaseScreen.textMessage.setText(unlocked ? purchaseScreen.getString(R.string.purchase_done)
                : purchaseScreen.getString(R.string.purchase_not_made, result.getDebugMessage()));
        purchaseScreen.showButtons();
    }
}
