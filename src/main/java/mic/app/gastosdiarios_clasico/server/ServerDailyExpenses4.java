package mic.app.gastosdiarios_clasico.server;

import androidx.privacysandbox.ads.adservices.java.internal.CallbackDispatcher;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The user's account on the app's server: register and log in with e-mail and password, change
 * the password, log out. A session is kept in the preferences "user_email" and "user_token".
 */
public class ServerDailyExpenses4 extends Services {

    // error is false when the server did it; message is the server's answer or the error.
    public interface OnResponseServer {
        void onResponse(boolean error, String message);
    }

    public interface OnResponseUser {
        void onResponse(boolean error, String message);
    }

    public ServerDailyExpenses4(Context context) {
        super(context);
    }

    /**
     * register and login differ only by path. new_password is null, and a null value leaves that
     * key out of the body.
     */
    public void register(String email, String password, OnResponseServer listener) {
        requestUser("register", email, password, null, listener);
    }

    public void login(String email, String password, OnResponseServer listener) {
        requestUser("login", email, password, null, listener);
    }

    // For the user that is logged in.
    public void changePassword(String password, String newPassword, OnResponseServer listener) {
        // Uses the saved e-mail, which is "" when no one is logged in.
        requestUser("password", getEmail(), password, newPassword, listener);
    }

    public void logout() {
        // Clears only the local session; the server is not told.
        preferences.edit().remove("user_email").remove("user_token").apply();
    }

    public boolean isLogged() {
        // Only the token decides, so a saved e-mail without a token counts as logged out.
        return preferences.getString("user_token", null) != null;
    }

    // The e-mail of the user that is logged in, or "".
    public String getEmail() {
        return preferences.getString("user_email", "");
    }

    private void requestUser(String path, String email, String password, String newPassword, OnResponseServer listener) {
        JSONObject body = getBody("email", email, "password", password, "new_password", newPassword);
        OnResponseUser onResponse = listener::onResponse;
        post(path, body, new CallbackDispatcher(9, this, onResponse), onResponse);
    }

    public static void onUserResponse(ServerDailyExpenses4 server, OnResponseUser listener, JSONObject response) {
        String token = response.optString("token");
        // The session is replaced only when the answer carries a token; an answer without one
        // keeps the old session.
        if (!token.isEmpty())
            server.preferences.edit().putString("user_email", response.optString("email")).putString("user_token", token).apply();
        // A missing "error" reads as false, which means success.
        listener.onResponse(response.optBoolean("error"), response.optString("message"));
    }

    // fallback holds the message to give when the server sent none (it could not be reached).
    public static void onUserRequestError(JSONObject fallback, OnResponseUser listener, VolleyError error) {
        // The fallback is a full body that also carries the token; only its "message" is read.
        String message = fallback.optString("message");
        // A body that is not JSON, or that has no "message", leaves the fallback message in place.
        if (error.networkResponse != null) {
            try {
                message = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).getString("message");
            } catch (JSONException ignored) {
            }
        }
        listener.onResponse(true, message);
    }
}
