package mic.app.gastosdiarios_clasico.utils;



public class PurchaseManager {

    public interface OnFinishedListener {
    }

    public static void onLicenseRequestFinished(PurchaseManager a0, OnFinishedListener a1, String a2, String a3, boolean a4, String a5) {
        throw new UnsupportedOperationException("Licence, purchase and store screens");
    }
}
