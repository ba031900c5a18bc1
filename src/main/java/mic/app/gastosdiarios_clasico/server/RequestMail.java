package mic.app.gastosdiarios_clasico.server;

import com.android.volley.NetworkResponse;

public class RequestMail {

    public static void onMailResponse(RequestMail a0, Services.OnFinished a1, NetworkResponse a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }
}
