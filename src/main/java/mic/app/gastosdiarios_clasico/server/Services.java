package mic.app.gastosdiarios_clasico.server;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.privacysandbox.ads.adservices.java.internal.CallbackDispatcher;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * The requests to the app's server. Its address is the preference "server_url", by default
 * http://127.0.0.1 on the port of the system property "server.port" (8080). Every request is a
 * POST of a JSON object; Volley hands the answers to the main thread.
 */
public class Services {

    /**
     * success is true when the server did the work; message is its answer or the error.
     */
    public interface OnFinished {
        void onFinish(Boolean success, String message);
    }

    public interface OnBackupFinished {
        void onBackupFinished(boolean success, String message);
    }

    /**
     * data holds every table of the database, each an array of rows.
     */
    public interface OnDownloadFinished {
        void onDownloadFinished(boolean success, String message, JSONObject data);
    }

    /**
     * backups are the names of the user's backups, the newest first.
     */
    public interface OnSearchFinished {
        void onSearchFinished(boolean success, String message, List<String> backups);
    }

    private static RequestQueue queue;
    private static Context queueContext;
    protected final Context context;
    protected final SharedPreferences preferences;

    public Services(Context context) {
        this.context = context;
        preferences = new Functions(context).getSharedPreferences();
    }

    public String getServerUrl() {
        return preferences.getString("server_url", "http://127.0.0.1:" + System.getProperty("server.port", "8080"));
    }

    /**
     * A body with the user's session, for the requests that need one.
     */
    protected JSONObject getSessionBody() throws JSONException {
        return new JSONObject().put("token", preferences.getString("user_token", ""));
    }

    protected void post(String path, JSONObject body, Response.Listener<JSONObject> listener,
                        ServerDailyExpenses4.OnResponseUser onError) {
        add(new JsonObjectRequest(Request.Method.POST, getServerUrl() + "/" + path, body, listener, getErrorListener(onError)));
    }

    /**
     * A failed request reaches onError with error true and the server's message, or with the
     * connection message when the server gave none.
     */
    protected Response.ErrorListener getErrorListener(ServerDailyExpenses4.OnResponseUser onError) {
        JSONObject fallback = new JSONObject();
        try {
            fallback.put("message", context.getString(R.string.server_message_01));
        } catch (JSONException ignored) {
        }
        return new CallbackDispatcher(0, fallback, onError);
    }

    protected void add(Request<?> request) {
        Context application = context.getApplicationContext();
        if (queueContext != application) {
            if (queue != null) queue.stop();
            queue = Volley.newRequestQueue(application);
            queueContext = application;
        }
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        queue.add(request);
    }
}
