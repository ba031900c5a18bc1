/*
 * Answers two kinds of request completion with one object: a license check routed to
 * PurchaseManager and an exchange-rate fetch routed to FragmentAccounts. There is no kind field;
 * whichever interface method gets called decides how owner, target and extra are cast.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.widget.EditText;
import android.widget.ImageView;

import mic.app.gastosdiarios_clasico.server.RequestExchangeRate;
import mic.app.gastosdiarios_clasico.server.RequestLicense;
import mic.app.gastosdiarios_clasico.utils.PurchaseManager;

/**
 * Result callback for license and exchange-rate requests; {@link #owner} is the
 * {@link PurchaseManager} or {@link FragmentAccounts} that handles the result.
 */
public final class PurchaseCallback implements RequestExchangeRate.OnFinished, RequestLicense.OnFinishedListener {

    public final Object owner;
    public final Object target;
    public final String code;
    public final Object extra;

    /**
     * The parameter order is owner, target, extra, code, which differs from the order of the
     * fields.
     */
    public PurchaseCallback(Object owner, Object target, Object extra, String code) {
        this.owner = owner;
        this.target = target;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public void finish(boolean validated, String packageName) {
        PurchaseManager.onLicenseRequestFinished((PurchaseManager) owner, (PurchaseManager.OnFinishedListener) target, code, (String) extra, validated, packageName);
    }

    @Override
    public void onFinish(Boolean success, String result) {
        // Here target must be an ImageView and extra an EditText, while finish expects a
        // PurchaseManager listener and a String.
        FragmentAccounts.onExchangeRateResult((FragmentAccounts) owner, (ImageView) target, code, (EditText) extra, success, result);
    }
}
