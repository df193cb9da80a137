// Stand-in for the tracking server: a small HTTP server on 127.0.0.1. /verify answers whether the
// app id is one it was given, with the tracking endpoint; /track keeps each param string it gets,
// or answers 500 while it is told to fail.
package tracker.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves /verify and /track on a free loopback port from construction; /verify checks the last
 * appId query value against the given ids and points valid ones at this server's /track, which
 * stores each raw query under the object lock, or answers 500 while failing is set.
 */
public class TrackingServer {
    private final Set<String> validAppIds;
    private final List<String> received = new ArrayList<>();
    private final HttpServer server;
    private volatile boolean failing;

    public TrackingServer(String... validAppIds) throws IOException {
        this.validAppIds = new HashSet<>(Arrays.asList(validAppIds));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/verify", this::verify);
        server.createContext("/track", this::track);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public synchronized List<String> getReceived() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
    }

    private void verify(HttpExchange exchange) throws IOException {
        String appId = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("appId=")) {
                appId = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
            }
        }
        String body = validAppIds.contains(appId)
                ? "{\"valid\":true,\"trackingEndpointURL\":\"" + getBaseUrl() + "/track\"}"
                : "{\"valid\":false}";
        answer(exchange, 200, body);
    }

    private void track(HttpExchange exchange) throws IOException {
        if (failing) {
            answer(exchange, 500, "failing");
            return;
        }
        synchronized (this) {
            received.add(exchange.getRequestURI().getRawQuery());
        }
        answer(exchange, 200, "ok");
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
