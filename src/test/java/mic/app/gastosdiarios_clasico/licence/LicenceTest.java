package mic.app.gastosdiarios_clasico.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityLicensePurchase;
import mic.app.gastosdiarios_clasico.activities.ActivityLicenseRegister;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.activities.ActivityStore;
import mic.app.gastosdiarios_clasico.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.PurchaseManager;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenceTest {

    @After
    public void unpaid() {
        BillingClient.clearPaidForTest();
    }

    private static void shot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        view.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Button button(Activity activity, int index) {
        return (Button) ((ViewGroup) activity.findViewById(R.id.layoutButtons)).getChildAt(index);
    }

    private static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textMessage)).getText().toString();
    }

    // The account row of a new frequent record: shown only in the PRO version.
    private static int accountRow() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        FragmentFrequentRecords fragment = new FragmentFrequentRecords();
        main.showFragment(fragment);
        fragment.requireView().findViewById(R.id.buttonNewOperation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.layoutAccount).getVisibility();
    }

    @Test
    public void aLicenceCodeIsRefusedByTheServerAndTheAppStaysLocked() throws Exception {
        LocalServer server = new LocalServer(0);
        ActivityLicenseRegister register = Robolectric.buildActivity(ActivityLicenseRegister.class).setup().get();
        register.getSharedPreferences("store_values", Context.MODE_PRIVATE).edit().putString("license_url", server.getUrl()).commit();
        button(register, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editCode)).setText("ABCD-1234");
        shot(dialog.getWindow().getDecorView(), "licence_dialog");
        dialog.findViewById(R.id.buttonOk).performClick();
        assertFalse(dialog.isShowing());
        for (int i = 0; i < 500 && message(register).equals(register.getString(R.string.licence_checking)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
        shot(register.getWindow().getDecorView(), "licence_refused");
        assertEquals(register.getString(R.string.licence_refused, "No licence was found."), message(register));
        assertFalse(new Functions(register).isScreenPRO());
        assertFalse(PurchaseManager.isAdFree(register));
        assertEquals(View.GONE, accountRow());
    }

    @Test
    public void theStoreListsWhatCanBeBoughtAndAnUnpaidPurchaseUnlocksNothing() throws Exception {
        ActivityStore store = Robolectric.buildActivity(ActivityStore.class).setup().get();
        assertEquals(store.getString(R.string.licence_free), message(store));
        assertEquals("Buy: PRO version", button(store, 0).getText().toString());
        button(store, 1).performClick();
        shot(store.getWindow().getDecorView(), "store_unpaid");
        assertTrue(message(store).startsWith("The purchase was not made"));
        assertEquals("Buy: No ads", button(store, 1).getText().toString());
        assertFalse(PurchaseManager.isAdFree(store));

        ActivityLicensePurchase purchase = Robolectric.buildActivity(ActivityLicensePurchase.class).setup().get();
        button(purchase, 0).performClick();
        assertTrue(message(purchase).startsWith("The purchase was not made"));
        assertFalse(new Functions(purchase).isScreenPRO());
    }

    @Test
    public void aPurchaseATestSetsPaidIsAcknowledgedAndUnlocksWhatItPaysFor() throws Exception {
        BillingClient.setPaidForTest(PurchaseManager.NO_ADS);
        ActivityStore store = Robolectric.buildActivity(ActivityStore.class).setup().get();
        shot(store.getWindow().getDecorView(), "store_paid");
        assertEquals(store.getString(R.string.purchase_done), message(store));
        assertFalse(button(store, 1).isEnabled());
        assertTrue(PurchaseManager.isAdFree(store));
        assertFalse(new Functions(store).isScreenPRO());

        BillingClient.setPaidForTest(PurchaseManager.PRO);
        ActivityLicensePurchase purchase = Robolectric.buildActivity(ActivityLicensePurchase.class).setup().get();
        shot(purchase.getWindow().getDecorView(), "licence_purchase_paid");
        assertEquals(purchase.getString(R.string.purchase_done), message(purchase));
        assertTrue(new Functions(purchase).isScreenPRO());
        assertEquals(View.VISIBLE, accountRow());
    }
}
