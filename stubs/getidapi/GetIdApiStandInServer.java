// Stand-in for the identity-verification HTTP API (sdk/v2/...) that com.sdk.getidlib talks to.
// A test starts it on 127.0.0.1 on a free port and gives its url() to the SDK as the API url.
// POST sdk/v2/token checks the x-sdk-key header against the key it was given, reads customerId
// from the JSON body and issues a new token for it; GET sdk/v2/configuration only answers a
// request whose Authorization is "Bearer <an issued token>", with the configuration registered
// under the requested name. The headers of every request are kept for the test to read.
package getidapi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GetIdApiStandInServer implements AutoCloseable {

    /** One request as received: its path and its headers (names in lower case). */
    public static final class Received {
        public final String path;
        public final Map<String, String> headers;

        Received(String path, Map<String, String> headers) {
            this.path = path;
            this.headers = headers;
        }
    }

    private final String sdkKey;
    private final Map<String, String> configurations = new ConcurrentHashMap<>();
    private final Map<String, String> issuedTokens = new ConcurrentHashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public GetIdApiStandInServer(String sdkKey) throws IOException {
        this.sdkKey = sdkKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sdk/v2/token", this::token);
        server.createContext("/sdk/v2/configuration", this::configuration);
        server.start();
    }

    /** Base url ending in "/", as Retrofit wants it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Registers the configuration JSON served for a flow name. */
    public void putConfiguration(String name, String json) {
        configurations.put(name, json);
    }

    public List<Received> received() {
        return received;
    }

    /** The customer a token was issued for, or null for a token never issued. */
    public String customerOf(String token) {
        return issuedTokens.get(token);
    }

    private Map<String, String> record(HttpExchange exchange) {
        Map<String, String> headers = new ConcurrentHashMap<>();
        exchange.getRequestHeaders().forEach((name, values) ->
                headers.put(name.toLowerCase(), String.join(",", values)));
        received.add(new Received(exchange.getRequestURI().getPath(), headers));
        return headers;
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> headers = record(exchange);
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "{\"error\":\"method\"}");
        } else if (!sdkKey.equals(headers.get("x-sdk-key"))) {
            reply(exchange, 401, "{\"error\":\"invalid sdk key\"}");
        } else {
            JsonObject body = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            String customerId = body.has("customerId") ? body.get("customerId").getAsString() : "";
            String token = UUID.randomUUID().toString();
            issuedTokens.put(token, customerId);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            reply(exchange, 200, answer.toString());
        }
    }

    private void configuration(HttpExchange exchange) throws IOException {
        Map<String, String> headers = record(exchange);
        String authorization = headers.getOrDefault("authorization", "");
        String name = query(exchange, "name");
        if (!authorization.startsWith("Bearer ")
                || !issuedTokens.containsKey(authorization.substring("Bearer ".length()))) {
            reply(exchange, 401, "{\"error\":\"invalid token\"}");
        } else if (name == null || !configurations.containsKey(name)) {
            reply(exchange, 404, "{\"error\":\"no configuration\"}");
        } else {
            reply(exchange, 200, configurations.get(name));
        }
    }

    private static String query(HttpExchange exchange, String key) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
