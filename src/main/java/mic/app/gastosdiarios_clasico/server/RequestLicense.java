package mic.app.gastosdiarios_clasico.server;

import android.content.Context;

import androidx.privacysandbox.ads.adservices.java.internal.CallbackDispatcher;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import mic.app.gastosdiarios_clasico.R;

/**
 * Asks the licence server whether an id (this device, or a licence code) holds a licence of this
 * app. The server is at the preference "license_url" (by default 127.0.0.1 on the port of the
 * system property "license.port", else 8081) and answers {"valid": bool, "message": text}. The
 * answer reaches the listener on the main thread; no answer is a refusal.
 */
public class RequestLicense extends Services {

    public interface OnFinishedListener {
        void finish(boolean validated, String message);
    }

    public RequestLicense(Context context) {
        super(context);
    }

    public void request(String id, OnFinishedListener listener) {
        // The licence server has its own URL preference, so this request is not sent through post,
        // which always uses server_url.
        String url = preferences.getString("license_url", "http://127.0.0.1:" + System.getProperty("license.port", "8081"));
        String noAnswer = context.getString(R.string.licence_no_answer);
        // The id and package only: the user's session on the app's server is not the licence server's.
        JSONObject body = new JSONObject();
        try {
            body.put("id", id).put("package", context.getPackageName());
        } catch (JSONException ignored) {
            // Only a null name is refused.
        }
        // A failure with no usable answer reaches the listener as a refusal carrying the no-answer
        // message.
        ServerDailyExpenses4.OnResponseUser refused = (error, message) -> listener.finish(false, message);
        // An answer without "valid" counts as refused. The request goes through the shared queue,
        // with its 10 s timeout and no retries.
        add(new JsonObjectRequest(Request.Method.POST, url + "/license", body,
                answer -> listener.finish(answer.optBoolean("valid", false), answer.optString("message", noAnswer)),
                new CallbackDispatcher(0, getBody("message", noAnswer), refused)));
    }
}
