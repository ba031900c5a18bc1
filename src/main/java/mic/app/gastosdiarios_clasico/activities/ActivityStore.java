/*
 * Lists each product of R.array.store_products as a button labelled with the store_names entry at
 * the same index, enabled only while PurchaseManager does not report it bought. onCreate builds
 * the shared frame, then connects the PurchaseManager with kind and a callback that writes
 * purchase_not_made with its message, then draws the buttons. When a purchase is acknowledged,
 * onPurchaseAcknowledged lets the manager decide whether it unlocks, shows the outcome and redraws
 * the buttons. The static setFrame and addButton also build the licence register screen.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.utils.PurchaseManager;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * The store: what can be bought (R.array.store_products), each with its state; a tap starts its
 * purchase. Also the frame of the licence screens: a title, a message and a column of buttons.
 */
public class ActivityStore extends Activity {

    /**
     * Created in onCreate; each product button's listener and onPurchaseAcknowledged use it.
     */
    PurchaseManager manager;
    Theme theme;
    private TextView textMessage;
    // The title and CallbackDispatcher's kind for the acknowledgements.
    int title = R.string.store_title, kind = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFrame must run first: it sets the content view whose layoutButtons showProducts
        // fills.
        textMessage = setFrame(this, title);
        theme = new Theme(this, findViewById(android.R.id.content));
        manager = new PurchaseManager(this);
        manager.connect(this, kind, (success, message) -> textMessage.setText(getString(R.string.purchase_not_made, message)));
        showProducts();
    }

    void showProducts() {
        LinearLayout layoutButtons = findViewById(R.id.layoutButtons);
        // Old buttons are removed first, so a redraw after a purchase does not add a second set.
        layoutButtons.removeAllViews();
        String[] products = getResources().getStringArray(R.array.store_products);
        String[] names = getResources().getStringArray(R.array.store_names);
        for (int i = 0; i < products.length; i++) {
            String product = products[i];
            // store_names needs at least as many entries as store_products, because names[i] is
            // read for each product.
            boolean bought = PurchaseManager.isPurchased(this, product);
            // A bought product keeps its button, disabled and faded, with the store_bought text.
            addButton(this, theme, getString(bought ? R.string.store_bought : R.string.store_buy, names[i]),
                    !bought, v -> manager.purchase(product));
        }
    }

    /**
     * Sets the layout of the licence screens, themed, with its title; returns the message view.
     */
    static TextView setFrame(Activity activity, int title) {
        activity.setContentView(R.layout.activity_license);
        Theme theme = new Theme(activity, activity.findViewById(android.R.id.content));
        theme.setLayoutMain(R.id.layoutMain);
        theme.setToolbarTitle(R.id.textTitle).setText(title);
        TextView textMessage = theme.setTextView(R.id.textMessage);
        // The message starts with the PRO or free state, and later messages replace it.
        textMessage.setText(PurchaseManager.isPro(activity) ? R.string.licence_pro : R.string.licence_free);
        return textMessage;
    }

    /**
     * A themed button; a disabled one is faded.
     */
    static Button addButton(Activity activity, Theme theme, CharSequence text, boolean enabled, View.OnClickListener listener) {
        // The button is added to layoutButtons of the activity's current layout, so setFrame must
        // already have set that layout.
        Button button = new Button(activity);
        button.setText(text);
        button.setEnabled(enabled);
        // 0.4f is 40 % opacity; enabled buttons are fully opaque.
        button.setAlpha(enabled ? 1f : 0.4f);
        button.setTextColor(theme.getButtonTextColor());
        button.setBackgroundResource(theme.getButtonBackground());
        button.setOnClickListener(listener);
        ((LinearLayout) activity.findViewById(R.id.layoutButtons)).addView(button);
        return button;
    }

    public static void onPurchaseAcknowledged(ActivityStore store, Purchase purchase, BillingResult result) {
        // onAcknowledged decides from the purchase and the billing result whether it unlocks; when
        // it does not, the billing result's debug message is shown.
        boolean unlocked = store.manager.onAcknowledged(purchase, result);
        store.textMessage.setText(unlocked ? store.getString(R.string.purchase_done)
                : store.getString(R.string.purchase_not_made, result.getDebugMessage()));
        // The redraw makes the buttons follow PurchaseManager.isPurchased after the
        // acknowledgement.
        store.showProducts();
    }
}
