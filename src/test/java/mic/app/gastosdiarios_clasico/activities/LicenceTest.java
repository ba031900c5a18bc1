/*
 * Tests the licence paths: a code the local server refuses, store screens with nothing paid, and
 * purchases marked paid through BillingClient's test hooks. Each test checks what the app unlocks
 * by reading Functions.isScreenPRO, PurchaseManager.isAdFree and the account row of a new frequent
 * record.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.*;
import android.view.*;

import com.android.billingclient.api.BillingClient;

import org.junit.*;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.Screens;
import mic.app.gastosdiarios_clasico.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios_clasico.utils.*;
import server.LocalServer;

public class LicenceTest extends Screens {

    /**
     * Clears the marks set by setPaidForTest, so a purchase in one test does not leave the next
     * test unlocked.
     */
    @After
    public void unpaid() {
        BillingClient.clearPaidForTest();
    }

    private static String message(Activity activity) {
        return text(activity, R.id.textMessage);
    }

    // The account row of a new frequent record: shown only in the PRO version.
    private static int accountRow() {
        // Builds a fresh main activity, opens frequent records and taps New; the row's visibility
        // in the resulting dialog tells whether PRO is on.
        tap(open(start(), new FragmentFrequentRecords()), R.id.buttonNewOperation);
        return dialog().findViewById(R.id.layoutAccount).getVisibility();
    }

    @Test
    public void aLicenceCodeIsRefusedByTheServerAndTheAppStaysLocked() throws Exception {
        LocalServer server = new LocalServer(0);
        ActivityLicenseRegister register = launch(ActivityLicenseRegister.class);
        // The register screen is already running, so the URL stored here is what the check reads
        // when OK is tapped.
        preferences().edit().putString("license_url", server.getUrl()).commit();
        tap(button(register, 0));
        Dialog dialog = dialog();
        type(dialog, R.id.editCode, "ABCD-1234");
        tap(dialog, R.id.buttonOk);
        assertFalse(dialog.isShowing());
        // The check runs off the main thread; waitFor idles the looper until the message moves
        // past "checking", and only then is the server stopped.
        waitFor(() -> !message(register).equals(register.getString(R.string.licence_checking)));
        server.stop();
        // The refused message carries the server's own reason as its argument.
        assertEquals(register.getString(R.string.licence_refused, "No licence was found."), message(register));
        assertFalse(new Functions(register).isScreenPRO());
        assertFalse(PurchaseManager.isAdFree(register));
        assertEquals(View.GONE, accountRow());
    }

    @Test
    public void theStoreListsWhatCanBeBoughtAndAnUnpaidPurchaseUnlocksNothing() {
        ActivityStore store = launch(ActivityStore.class);
        // With nothing paid the store shows the free text; tapping the second button gives a
        // not-made result and leaves its label and the ads as they were.
        assertEquals(store.getString(R.string.licence_free), message(store));
        assertEquals("Buy: PRO version", text(button(store, 0)));
        tap(button(store, 1));
        assertTrue(message(store).startsWith("The purchase was not made"));
        assertEquals("Buy: No ads", text(button(store, 1)));
        assertFalse(PurchaseManager.isAdFree(store));

        ActivityLicensePurchase purchase = launch(ActivityLicensePurchase.class);
        tap(button(purchase, 0));
        assertTrue(message(purchase).startsWith("The purchase was not made"));
        assertFalse(new Functions(purchase).isScreenPRO());
    }

    @Test
    public void aPurchaseATestSetsPaidIsAcknowledgedAndUnlocksWhatItPaysFor() {
        // The paid mark is set before the store starts, so the purchase is found at launch; NO_ADS
        // disables its button and removes ads but leaves PRO locked.
        BillingClient.setPaidForTest(PurchaseManager.NO_ADS);
        ActivityStore store = launch(ActivityStore.class);
        assertEquals(store.getString(R.string.purchase_done), message(store));
        assertFalse(button(store, 1).isEnabled());
        assertTrue(PurchaseManager.isAdFree(store));
        assertFalse(new Functions(store).isScreenPRO());

        // A second mark, for PRO, unlocks the PRO screens and makes the account row visible.
        BillingClient.setPaidForTest(PurchaseManager.PRO);
        ActivityLicensePurchase purchase = launch(ActivityLicensePurchase.class);
        assertEquals(purchase.getString(R.string.purchase_done), message(purchase));
        assertTrue(new Functions(purchase).isScreenPRO());
        assertEquals(View.VISIBLE, accountRow());
    }
}
