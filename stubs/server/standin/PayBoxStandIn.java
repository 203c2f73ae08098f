package standin;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StandInBillingStore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the billing servers that payboxlib calls: the subscription API
 * (verify, status, health check; https://subscription-api.example/) and the in-app purchase API
 * (verify, status; https://purchase-api.example/). Like the real servers, they ask the store
 * whether a purchase token is real: here the store is StandInBillingStore, so only purchases that
 * a test approved there are active. {@link #install()} routes them on the stand-in server and
 * points payboxlib's base URLs (and its internet check) at it.
 */
public final class PayBoxStandIn {

    private static final Gson GSON = new Gson();
    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());

    private PayBoxStandIn() {
    }

    /** Routes the endpoints and sets payboxlib's settings; returns the base URL. */
    public static synchronized String install() {
        String base = StandInServer.start();
        StandInServer.route("/subscriptions/", PayBoxStandIn::subscriptions);
        StandInServer.route("/purchases/", PayBoxStandIn::purchases);
        StandInServer.route("/health-check", exchange -> {
            record(exchange);
            send(exchange, 200, "{\"status\":\"ok\"}");
        });
        System.setProperty("payboxlib.subscription.baseUrl", base);
        System.setProperty("payboxlib.purchase.baseUrl", base);
        URI uri = URI.create(base);
        System.setProperty("payboxlib.networkCheck.host", uri.getHost());
        System.setProperty("payboxlib.networkCheck.port", String.valueOf(uri.getPort()));
        return base;
    }

    /** "METHOD /path" of every request these endpoints received, oldest first. */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    private static void subscriptions(HttpExchange exchange) throws IOException {
        record(exchange);
        String path = exchange.getRequestURI().getPath();
        String token;
        String productId = null;
        if (path.equals("/subscriptions/google/v2/verify") && "POST".equals(exchange.getRequestMethod())) {
            JsonObject body = readJson(exchange);
            token = string(body, "invoice_token");
            productId = string(body, "product_id");
        } else if (path.equals("/subscriptions/status") && "GET".equals(exchange.getRequestMethod())) {
            token = query(exchange).get("invoice_token");
        } else {
            send(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        if (token == null) {
            send(exchange, 400, "{\"error\":\"invoice_token is required\"}");
            return;
        }
        Purchase purchase = StandInBillingStore.findPurchase(token);
        JsonObject data = new JsonObject();
        boolean active = purchase != null
                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                && (productId == null || purchase.getProducts().contains(productId));
        data.addProperty("is_active", active);
        if (purchase != null) {
            String product = purchase.getProducts().isEmpty() ? null : purchase.getProducts().get(0);
            data.addProperty("product_id", product);
            data.addProperty("order_id", purchase.getOrderId());
            data.addProperty("user_id", "user-" + Integer.toHexString(purchase.getPurchaseToken().hashCode()));
            data.addProperty("expire_date", purchase.getPurchaseTime() + periodMillis(product));
            data.addProperty("pro_state", active ? 1f : 0f);
        } else {
            data.addProperty("product_id", productId);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        send(exchange, 200, GSON.toJson(reply));
    }

    private static void purchases(HttpExchange exchange) throws IOException {
        record(exchange);
        String path = exchange.getRequestURI().getPath();
        String token;
        if (path.equals("/purchases/google-product/verify") && "POST".equals(exchange.getRequestMethod())) {
            token = string(readJson(exchange), "purchaseToken");
        } else if (path.equals("/purchases/status") && "GET".equals(exchange.getRequestMethod())) {
            token = query(exchange).get("invoice_token");
        } else {
            send(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        if (token == null) {
            send(exchange, 400, "{\"error\":\"invoice token is required\"}");
            return;
        }
        Purchase purchase = StandInBillingStore.findPurchase(token);
        JsonObject data = new JsonObject();
        data.addProperty("is_active", purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED);
        if (purchase != null) {
            data.addProperty("product_id", purchase.getProducts().isEmpty() ? null : purchase.getProducts().get(0));
            data.addProperty("order_id", purchase.getOrderId());
            data.addProperty("invoice_token", token);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        send(exchange, 200, GSON.toJson(reply));
    }

    /** A subscription runs for its product's period from the purchase (weekly or yearly). */
    private static long periodMillis(String productId) {
        long day = 24L * 60 * 60 * 1000;
        if (productId != null && productId.startsWith("weekly")) {
            return 7 * day;
        }
        return 365 * day;
    }

    private static void record(HttpExchange exchange) {
        REQUESTS.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = GSON.fromJson(reader, JsonObject.class);
            return body == null ? new JsonObject() : body;
        }
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
