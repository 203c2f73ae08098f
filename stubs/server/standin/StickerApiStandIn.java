package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the sticker CDN (the sticker library's {@code ServiceProvider.API_URL}): under
 * {@code /evnorix/v2/} it serves the catalog files the CDN publishes ({@code sticker_categories.json},
 * {@code sticker_market.json}, {@code collection/<folder>/<id>.json}) and the sticker images
 * ({@code stickers/<name>.png}, a PNG of one colour it draws itself); anything unpublished is a
 * 404. {@link #install()} points the library at it through the system property
 * {@code stickerlibdata.apiUrl}.
 */
public final class StickerApiStandIn {

    private static final String PREFIX = "/evnorix/v2/";

    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final List<String> requests = new CopyOnWriteArrayList<>();

    private StickerApiStandIn() {
    }

    /** Starts serving and sets {@code stickerlibdata.apiUrl}; returns the API base URL. */
    public static String install() {
        StandInServer.route(PREFIX, StickerApiStandIn::handle);
        String apiUrl = StandInServer.start() + PREFIX.substring(1);
        System.setProperty("stickerlibdata.apiUrl", apiUrl);
        return apiUrl;
    }

    /** Publishes a catalog file at {@code path} below the API URL, e.g. "sticker_categories.json". */
    public static void publish(String path, String json) {
        files.put(path, json.getBytes(StandardCharsets.UTF_8));
    }

    /** Withdraws a published file; its path answers 404 again. */
    public static void withdraw(String path) {
        files.remove(path);
    }

    /** Publishes a size x size sticker image of one colour (0xAARRGGBB); returns its URL. */
    public static String publishSticker(String name, int argb, int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String path = "stickers/" + name + ".png";
        files.put(path, png.toByteArray());
        return install() + path;
    }

    /** Paths below the API URL that were requested, in order. */
    public static List<String> requests() {
        return requests;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        requests.add(path);
        byte[] body = files.get(path);
        if (body == null || !"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", path.endsWith(".png") ? "image/png" : "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
