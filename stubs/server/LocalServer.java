// Replacement for the app's own server, which can't be had: an HTTP server on loopback doing the
// work behind the requests of the app's server package. Users with e-mail and password (a token
// per login), backups per user in two stores ("backups", and "s3" for the S3 flavour), mail
// recorded, exchange rates from its own table; and, standing in for the licence server, /license
// refuses every request (it holds no licence and makes none). Each request POSTs a JSON object;
// each answer is {"error": bool, "message": text, ...}, with a 4xx status when refused. Data is kept
// in memory.
// Start: java -cp <classes and dependencies> server.LocalServer [port]   (0 = any free port)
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalServer {

    // Units of each currency that one US dollar buys.
    private static final Map<String, Double> RATES = Map.of("USD", 1.0, "EUR", 0.92, "GBP", 0.79,
            "MXN", 17.0, "JPY", 150.0, "CAD", 1.36, "BRL", 5.0, "COP", 3900.0, "ARS", 850.0, "CLP", 950.0);
    private static final String SHORT = "The password needs at least 4 characters.";

    // The server answers one request at a time (HttpServer's own thread).
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    // "store/e-mail" to the backups by name, each the database as JSON.
    private final Map<String, TreeMap<String, String>> backups = new HashMap<>();
    private final List<JSONObject> mails = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    public LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Listening on " + new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getUrl());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // The mail received, each {"email", "subject", "message"}.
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

    private static void check(boolean ok, int status, String message) throws Refused {
        if (!ok) throw new Refused(status, message);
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
            text = "{\"error\":true,\"message\":" + JSONObject.quote("Bad request: " + e.getMessage()) + "}";
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String[] path, JSONObject request) throws JSONException, Refused {
        String email = request.optString("email").trim().toLowerCase(Locale.ROOT);
        String password = request.optString("password");
        switch (path[0]) {
            case "register":
                check(email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), 400, "Enter a valid e-mail.");
                check(password.length() >= 4, 400, SHORT);
                check(passwords.putIfAbsent(email, password) == null, 409, "This e-mail is already registered.");
                return session(email, "Your account was created: " + email);
            case "login":
                check(passwords.containsKey(email), 404, "No account with this e-mail.");
                check(password.equals(passwords.get(email)), 401, "Wrong password.");
                return session(email, "Welcome " + email);
            case "password":
                email = user(request);
                check(password.equals(passwords.get(email)), 401, "Wrong password.");
                check(request.optString("new_password").length() >= 4, 400, SHORT);
                passwords.put(email, request.optString("new_password"));
                return new JSONObject().put("message", "The password was changed.");
            case "backups":
            case "s3":
                TreeMap<String, String> files = backups.computeIfAbsent(path[0] + "/" + user(request), k -> new TreeMap<>());
                return backup(files, path.length > 1 ? path[1] : "", request.optString("name"), request.optJSONObject("data"));
            case "mail":
                check(email.contains("@"), 400, "Enter a valid e-mail.");
                mails.add(request);
                return new JSONObject().put("message", "Message sent to " + email);
            case "license":
                throw new Refused(403, "No licence was found.");
            case "rate":
                Double from = RATES.get(request.optString("from")), to = RATES.get(request.optString("to"));
                check(from != null && to != null, 404, "Unknown currency.");
                return new JSONObject().put("rate", Math.round(to / from * 1e6) / 1e6);
            default:
                throw new Refused(404, "Unknown request.");
        }
    }

    private JSONObject session(String email, String message) throws JSONException {
        String token = UUID.randomUUID().toString();
        tokens.put(token, email);
        return new JSONObject().put("email", email).put("token", token).put("message", message);
    }

    private String user(JSONObject request) throws Refused {
        String email = tokens.get(request.optString("token"));
        check(email != null, 401, "Log in to your account first.");
        return email;
    }

    private JSONObject backup(TreeMap<String, String> files, String action, String name, JSONObject data) throws JSONException, Refused {
        switch (action) {
            case "upload":
                check(data != null, 400, "The backup holds no data.");
                name = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                files.put(name, data.toString());
                return new JSONObject().put("name", name).put("message", "Backup saved on the server: " + name);
            case "list":
                List<String> names = new ArrayList<>(files.descendingKeySet());
                return new JSONObject().put("backups", new JSONArray(names)).put("message", names.size() + " backups on the server");
            case "download":
                check(files.containsKey(name), 404, "No backup named " + name);
                return new JSONObject().put("name", name).put("data", new JSONObject(files.get(name))).put("message", name);
            default:
                throw new Refused(404, "Unknown request.");
        }
    }
}
