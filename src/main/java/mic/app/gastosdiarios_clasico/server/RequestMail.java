/*
 * Posts an e-mail, subject and message as JSON, with the user's session token, to the server's
 * "/mail" path. The raw HTTP answer goes to a CallbackDispatcher built with this request and the
 * listener, and onMailResponse maps such an answer to the listener's success and text. A request
 * that fails goes to the shared error listener, which reports success false.
 */
package mic.app.gastosdiarios_clasico.server;

import androidx.privacysandbox.ads.adservices.java.internal.CallbackDispatcher;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Sends a message by mail through the app's server.
 */
public class RequestMail extends Services {

    public RequestMail(Context context) {
        super(context);
    }

    public void send(String email, String subject, String message, OnFinished listener) {
        JSONObject body = getBody("email", email, "subject", subject, "message", message);
        CallbackDispatcher onResponse = new CallbackDispatcher(8, this, listener);
        add(new Request<NetworkResponse>(Request.Method.POST, getServerUrl() + "/mail",
                getErrorListener((error, text) -> listener.onFinish(false, text))) {

            @Override
            protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
                // The cache entry is null, so the answer is delivered as it came and never cached.
                return Response.success(response, null);
            }

            @Override
            protected void deliverResponse(NetworkResponse response) {
                onResponse.onResponse(response);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body.toString().getBytes(StandardCharsets.UTF_8);
            }
        });
    }

    public static void onMailResponse(RequestMail request, OnFinished listener, NetworkResponse response) {
        // The body is read as UTF-8 text. If it is a JSON object with a "message", that message
        // replaces it; otherwise the raw text is passed on.
        String message = new String(response.data, StandardCharsets.UTF_8);
        try {
            message = new JSONObject(message).getString("message");
        } catch (JSONException ignored) {
        }
        // Success is true only for status 200, so a 201 with a message still reports false.
        listener.onFinish(response.statusCode == 200, message);
    }
}
