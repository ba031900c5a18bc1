package mic.app.gastosdiarios_clasico.server;

import com.android.volley.VolleyError;
import org.json.JSONObject;

public class ServerDailyExpenses4 {

    public interface OnResponseServer {
        void onResponse(boolean a0, String a1);
    }

    public interface OnResponseUser {
    }

    public static void onUserRequestError(JSONObject a0, OnResponseUser a1, VolleyError a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onUserResponse(ServerDailyExpenses4 a0, OnResponseUser a1, JSONObject a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }
}
