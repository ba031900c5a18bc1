// Stand-in for the licence server, which can't be had: an HTTP server on loopback that refuses
// every licence request (status 403, {"valid": false, "message": text}). It holds no licence and
// makes none. Start: java -cp <classes and dependencies> licence.LicenseServer [port]   (0 = any free port)
package licence;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenseServer {

    private final HttpServer http;

    public LicenseServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] answer = "{\"valid\":false,\"message\":\"No licence was found.\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(403, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        http.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Listening on " + new LicenseServer(args.length > 0 ? Integer.parseInt(args[0]) : 8081).getUrl());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }
}
