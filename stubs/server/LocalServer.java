// Replacement for the app's own server, which can't be had: a small HTTP server on loopback that
// does the work behind each request of the app's server package. Users with e-mail and password
// (a token per login), backups kept per user in two stores ("backups", and "s3" for the S3
// flavour), mail recorded, exchange rates from a table it holds. Every request is a POST of a JSON
// object; every answer is a JSON object {"error": bool, "message": text, ...}, with a 4xx status
// when the request is refused. Data lives in memory while it runs.
// Start: java -cp <classes and dependencies> server.LocalServer [port]   (port 0 = any free port)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalServer {

    // Units of each currency that one US dollar buys.
    private static final Map<String, Double> RATES = Map.of("USD", 1.0, "EUR", 0.92, "GBP", 0.79,
            "MXN", 17.0, "JPY", 150.0, "CAD", 1.36, "BRL", 5.0, "ARS", 850.0, "COP", 3900.0, "CLP", 950.0);

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    // Key "store/e-mail", then backup name to the database as JSON.
    private final Map<String, Map<String, String>> backups = new ConcurrentHashMap<>();
    private final List<JSONObject> mails = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    public LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Listening on " + server.getUrl());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * The mail received so far, each {"email", "subject", "message"}.
     */
    public List<JSONObject> getMails() {
        return mails;
    }

    public void stop() {
        http.stop(0);
    }

    private static final class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String text;
        try {
            JSONObject answer;
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                answer = answer(exchange.getRequestURI().getPath().substring(1).split("/"), request);
            } catch (Refused e) {
                status = e.status;
                answer = new JSONObject().put("message", e.getMessage());
            }
            text = answer.put("error", status != 200).toString();
        } catch (JSONException e) {
            status = 400;
            text = JSONObject.quote("Bad request: " + e.getMessage());
            text = "{\"error\":true,\"message\":" + text + "}";
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String[] path, JSONObject request) throws JSONException, Refused {
        String action = path.length > 1 ? path[1] : "";
        switch (path[0]) {
            case "register": return register(request);
            case "login": return login(request);
            case "password": return password(request);
            case "backups":
            case "s3": return backup(path[0] + "/" + user(request), action, request);
            case "mail": return mail(request);
            case "rate": return rate(request);
            default: throw new Refused(404, "Unknown request: " + String.join("/", path));
        }
    }

    private JSONObject register(JSONObject request) throws JSONException, Refused {
        String email = request.optString("email").trim().toLowerCase(Locale.ROOT);
        String password = request.optString("password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refused(400, "Enter a valid e-mail.");
        if (password.length() < 4) throw new Refused(400, "The password needs at least 4 characters.");
        if (passwords.putIfAbsent(email, password) != null) throw new Refused(409, "This e-mail is already registered.");
        return session(email, "Your account was created: " + email);
    }

    private JSONObject login(JSONObject request) throws JSONException, Refused {
        String email = request.optString("email").trim().toLowerCase(Locale.ROOT);
        String password = passwords.get(email);
        if (password == null) throw new Refused(404, "No account with this e-mail.");
        if (!password.equals(request.optString("password"))) throw new Refused(401, "Wrong password.");
        return session(email, "Welcome " + email);
    }

    private JSONObject password(JSONObject request) throws JSONException, Refused {
        String email = user(request);
        String password = request.optString("new_password");
        if (!passwords.get(email).equals(request.optString("password"))) throw new Refused(401, "Wrong password.");
        if (password.length() < 4) throw new Refused(400, "The password needs at least 4 characters.");
        passwords.put(email, password);
        return new JSONObject().put("message", "The password was changed.");
    }

    private JSONObject session(String email, String message) throws JSONException {
        String token = UUID.randomUUID().toString();
        tokens.put(token, email);
        return new JSONObject().put("email", email).put("token", token).put("message", message);
    }

    private String user(JSONObject request) throws Refused {
        String email = tokens.get(request.optString("token"));
        if (email == null) throw new Refused(401, "Log in to your account first.");
        return email;
    }

    private JSONObject backup(String key, String action, JSONObject request) throws JSONException, Refused {
        Map<String, String> files = backups.computeIfAbsent(key, k -> Collections.synchronizedMap(new TreeMap<>()));
        String name = request.optString("name");
        switch (action) {
            case "upload":
                JSONObject data = request.optJSONObject("data");
                if (data == null) throw new Refused(400, "The backup holds no data.");
                name = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                files.put(name, data.toString());
                return new JSONObject().put("name", name).put("message", "Backup saved on the server: " + name);
            case "list":
                List<String> names = new ArrayList<>(files.keySet());
                Collections.reverse(names);
                return new JSONObject().put("backups", new JSONArray(names))
                        .put("message", names.size() + " backups on the server");
            case "download":
                String json = files.get(name);
                if (json == null) throw new Refused(404, "No backup named " + name);
                return new JSONObject().put("name", name).put("data", new JSONObject(json)).put("message", name);
            default:
                throw new Refused(404, "Unknown request: " + action);
        }
    }

    private JSONObject mail(JSONObject request) throws JSONException, Refused {
        if (!request.optString("email").contains("@")) throw new Refused(400, "Enter a valid e-mail.");
        mails.add(request);
        return new JSONObject().put("message", "Message sent to " + request.optString("email"));
    }

    private JSONObject rate(JSONObject request) throws JSONException, Refused {
        Double from = RATES.get(request.optString("from"));
        Double to = RATES.get(request.optString("to"));
        if (from == null || to == null) throw new Refused(404, "Unknown currency.");
        return new JSONObject().put("rate", Math.round(to / from * 1e6) / 1e6);
    }
}
