package mic.app.gastosdiarios_clasico.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * Asks the licence server whether an id (this device, or a licence code) holds a licence of this
 * app. The server is at the preference "license_url" (by default 127.0.0.1 on the port of the
 * system property "license.port", else 8081) and answers {"valid": bool, "message": text}. The
 * answer reaches the listener on the main thread; no answer is a refusal.
 */
public class RequestLicense {

    public interface OnFinishedListener {
        void finish(boolean validated, String message);
    }

    private final Context context;
    private final String url;

    public RequestLicense(Context context) {
        this.context = context;
        url = new Functions(context).getSharedPreferences().getString("license_url",
                "http://127.0.0.1:" + System.getProperty("license.port", "8081"));
    }

    public void request(String id, OnFinishedListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        String noAnswer = context.getString(R.string.licence_no_answer);
        new Thread(() -> {
            JSONObject answer = new JSONObject();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url + "/license").openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                String body = new JSONObject().put("id", id).put("package", context.getPackageName()).toString();
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                boolean ok = connection.getResponseCode() < 400;
                try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
                    answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                }
                if (!ok) answer.put("valid", false);
                connection.disconnect();
            } catch (IOException | JSONException | RuntimeException e) {
                // No server, or no answer it could read.
                answer = new JSONObject();
            }
            boolean validated = answer.optBoolean("valid", false);
            String message = answer.optString("message", noAnswer);
            handler.post(() -> listener.finish(validated, message));
        }).start();
    }
}
