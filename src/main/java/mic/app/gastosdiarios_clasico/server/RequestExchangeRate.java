package mic.app.gastosdiarios_clasico.server;

import android.content.Context;

public class RequestExchangeRate {

    public interface OnFinished {
        void onFinish(Boolean a0, String a1);
    }

    public RequestExchangeRate(Context a0) {
    }

    public void request(String a0, String a1, OnFinished a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }
}
