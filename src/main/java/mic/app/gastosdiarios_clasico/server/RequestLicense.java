package mic.app.gastosdiarios_clasico.server;

import android.content.Context;

public class RequestLicense {

    public interface OnFinishedListener {
        void finish(boolean a0, String a1);
    }

    public RequestLicense(Context a0) {
    }

    public void request(String a0, OnFinishedListener a1) {
        throw new UnsupportedOperationException("Licence, purchase and store screens");
    }
}
