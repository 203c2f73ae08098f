package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The platform hosts of the app's start-up libraries on the stand-in server: the device check
 * (GET /app-check) and the paywall definitions on the CDN (GET /app-paywalls/<name>.json). The
 * device check answers with the country and region it is set to serve (the real host
 * looks them up from the caller's address, which here is always 127.0.0.1), the reviewer flag it
 * is set to, and whether the calling app version is below the minimum version it requires. A
 * paywall definition is served when one was published under that name, else 404. The web-to-app
 * host (POST /web2app/event and /web2app/af-sub) takes JSON bodies; events need the x-api-key
 * header. It keeps what it received and answers 200, or 400/401 for a body or key it cannot take;
 * while a test has set failingEventPosts above 0, each event post takes one off and is answered 500
 * (the host down), not kept.
 */
public final class PlatformServicesStandIn {

    public static volatile String country = "US";
    public static volatile String region = "CA";
    public static volatile boolean reviewer = false;
    public static volatile int minimumVersionCode = 0;

    /** Paywall definitions (JSON) published on the CDN, by name. */
    public static final Map<String, String> publishedPaywalls = new java.util.concurrent.ConcurrentHashMap<>();

    /** Bodies received by the web-to-app host, oldest first: "event " or "af-sub " + JSON. */
    public static final java.util.List<String> web2appRequests =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** How many of the next event posts are answered 500; 0 (the default) answers them all. */
    public static final java.util.concurrent.atomic.AtomicInteger failingEventPosts =
            new java.util.concurrent.atomic.AtomicInteger();

    /** Query strings of the app checks received, oldest first. */
    public static final java.util.List<String> appCheckRequests =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    private PlatformServicesStandIn() {
    }

    /** Adds the endpoints and returns the server's base URL. */
    public static String install() {
        StandInServer.route("/app-check", PlatformServicesStandIn::appCheck);
        StandInServer.route("/app-paywalls/", PlatformServicesStandIn::paywall);
        StandInServer.route("/web2app/", PlatformServicesStandIn::web2app);
        return StandInServer.start();
    }

    private static void appCheck(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        appCheckRequests.add(query == null ? "" : query);
        Map<String, String> params = parse(query);
        if (!"GET".equals(exchange.getRequestMethod()) || params.get("app_id") == null || params.get("version_code") == null) {
            send(exchange, 400, "{\"error\":\"app_id and version_code are required\"}");
            return;
        }
        int versionCode;
        try {
            versionCode = Integer.parseInt(params.get("version_code"));
        } catch (NumberFormatException e) {
            send(exchange, 400, "{\"error\":\"version_code must be a number\"}");
            return;
        }
        String body = "{\"country\":\"" + country + "\",\"region\":\"" + region + "\","
                + "\"is_user_reviewer\":" + reviewer + ","
                + "\"is_force_update_required\":" + (versionCode < minimumVersionCode) + "}";
        send(exchange, 200, body);
    }

    private static void paywall(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String file = path.substring("/app-paywalls/".length());
        String json = file.endsWith(".json") && "GET".equals(exchange.getRequestMethod())
                ? publishedPaywalls.get(file.substring(0, file.length() - ".json".length()))
                : null;
        if (json == null) {
            send(exchange, 404, "{\"error\":\"no such paywall\"}");
        } else {
            send(exchange, 200, json);
        }
    }

    private static void web2app(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String kind = path.substring("/web2app/".length());
        byte[] raw;
        try (java.io.InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        if (!"POST".equals(exchange.getRequestMethod()) || !(kind.equals("event") || kind.equals("af-sub"))) {
            send(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        if (kind.equals("event") && failingEventPosts.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
            send(exchange, 500, "{\"error\":\"internal error\"}");
            return;
        }
        if (!body.startsWith("{") || !body.endsWith("}")) {
            send(exchange, 400, "{\"error\":\"a JSON object is required\"}");
            return;
        }
        String apiKey = exchange.getRequestHeaders().getFirst("x-api-key");
        if (kind.equals("event") && (apiKey == null || apiKey.isEmpty())) {
            send(exchange, 401, "{\"error\":\"x-api-key is required\"}");
            return;
        }
        web2appRequests.add(kind + " " + body);
        send(exchange, 200, "{}");
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
