package mic.app.gastosdiarios_clasico.server;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.privacysandbox.ads.adservices.java.internal.CallbackDispatcher;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * The requests to the app's server, at the preference "server_url" (by default 127.0.0.1 on the
 * port of the system property "server.port", else 8080). Each POSTs a JSON object; Volley hands
 * the answers to the main thread. In the answers, success is true when the server did the work,
 * message is its answer or the error; data holds every table of the database, each an array of
 * rows; backups are the names of the user's backups, the newest first.
 */
public class Services {

    public interface OnFinished {
        void onFinish(Boolean success, String message);
    }

    public interface OnBackupFinished {
        void onBackupFinished(boolean success, String message);
    }

    public interface OnDownloadFinished {
        void onDownloadFinished(boolean success, String message, JSONObject data);
    }

    public interface OnSearchFinished {
        void onSearchFinished(boolean success, String message, List<String> backups);
    }

    /**
     * One queue for every instance, made on first use.
     */
    private static RequestQueue queue;
    protected final Context context;
    protected final SharedPreferences preferences;

    public Services(Context context) {
        this.context = context;
        preferences = new Functions(context).getSharedPreferences();
    }

    public String getServerUrl() {
        return preferences.getString("server_url", "http://127.0.0.1:" + System.getProperty("server.port", "8080"));
    }

    // A body of name, value pairs, with the user's session.
    protected JSONObject getBody(Object... pairs) {
        JSONObject body = new JSONObject();
        try {
            body.put("token", preferences.getString("user_token", ""));
            // pairs alternate name and value, so names must be Strings and the count must be even.
            // The token goes in first, so a pair named "token" replaces it. A null value leaves
            // its name out.
            for (int i = 0; i < pairs.length; i += 2) body.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException ignored) {
            // Only a null name or a number that is not finite is refused.
        }
        return body;
    }

    protected void post(String path, JSONObject body, Response.Listener<JSONObject> listener,
                        ServerDailyExpenses4.OnResponseUser onError) {
        // path follows a "/", so "backups/upload" goes to <server_url>/backups/upload.
        add(new JsonObjectRequest(Request.Method.POST, getServerUrl() + "/" + path, body, listener, getErrorListener(onError)));
    }

    // A failure reaches onError with the server's message, else the connection message.
    protected Response.ErrorListener getErrorListener(ServerDailyExpenses4.OnResponseUser onError) {
        return new CallbackDispatcher(0, getBody("message", context.getString(R.string.server_message_01)), onError);
    }

    protected void add(Request<?> request) {
        if (queue == null) {
            // NoCache keeps no POST answers. The queue is started once and then serves every later
            // request.
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        // 10 s timeout and no retries, so a request the server may already have handled is never
        // sent a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        queue.add(request);
    }
}
