package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the magic styles' artisan API (magiclib's MagicDownloaderClient: multipart
 * {@code POST /artisan/v1/process}, header X-Artisan-Token). The uploaded photo (or, with "nopic",
 * the one kept under the request's cacheKey) is restyled plainly by a colour transform chosen by
 * the style id: a name containing sepia, mono, invert, warm or cool picks that transform, any other
 * id one of them by its hash. The answer is the restyled image as JPEG, the same size as the
 * upload (the client's padding included). A request without a token gets 401.
 * {@link #install()} points the code at it (system property magiclib.artisan.baseUrl).
 */
public final class MagicStandIn {

    public static final String BASE_URL_PROPERTY = "magiclib.artisan.baseUrl";

    private static final String[] TRANSFORMS = {"sepia", "mono", "invert", "warm", "cool"};
    private static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static volatile int nextStatus = 0;

    private MagicStandIn() {
    }

    public static String install() {
        StandInServer.route("/artisan/", MagicStandIn::handle);
        String base = StandInServer.start();
        System.setProperty(BASE_URL_PROPERTY, base);
        return base;
    }

    /** The next request is answered with this status (e.g. 213, the wrong-date answer). */
    public static void answerNextWith(int status) {
        nextStatus = status;
    }

    /** "styleId transform upload|cached" of every processed request, oldest first. */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void reset() {
        uploads.clear();
        requests.clear();
        nextStatus = 0;
    }

    /** The transform the stand-in applies for a style id. */
    public static String transformOf(String styleId) {
        String id = styleId.toLowerCase(Locale.ROOT);
        for (String transform : TRANSFORMS) {
            if (id.contains(transform)) {
                return transform;
            }
        }
        return TRANSFORMS[Math.floorMod(styleId.hashCode(), TRANSFORMS.length)];
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if (!exchange.getRequestURI().getPath().equals("/artisan/v1/process") || !exchange.getRequestMethod().equals("POST")) {
            send(exchange, 404, null);
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("X-Artisan-Token");
        if (token == null || token.isEmpty()) {
            requests.add("unauthorized");
            send(exchange, 401, null);
            return;
        }
        int status = nextStatus;
        if (status != 0) {
            nextStatus = 0;
            requests.add("status " + status);
            send(exchange, status, null);
            return;
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new HashMap<>();
        byte[] image = parseMultipart(body, contentType, fields);
        String styleId = fields.get("styleId");
        String cacheKey = fields.get("cacheKey");
        if (styleId == null || cacheKey == null) {
            send(exchange, 400, null);
            return;
        }
        boolean cached = image == null && fields.containsKey("nopic");
        if (image != null) {
            uploads.put(cacheKey, image);
        } else {
            image = uploads.get(cacheKey);
        }
        BufferedImage source = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (source == null) {
            send(exchange, 400, null);
            return;
        }
        String transform = transformOf(styleId);
        requests.add(styleId + " " + transform + " " + (cached ? "cached" : "upload"));
        BufferedImage out = restyle(source, transform);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        exchange.getResponseHeaders().add("Content-Type", "image/jpeg");
        send(exchange, 200, bytes.toByteArray());
    }

    static BufferedImage restyle(BufferedImage source, String transform) {
        int w = source.getWidth();
        int h = source.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = source.getRGB(x, y);
                int r = (rgb >> 16) & 0xff;
                int g = (rgb >> 8) & 0xff;
                int b = rgb & 0xff;
                int gray = (int) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
                int nr;
                int ng;
                int nb;
                switch (transform) {
                    case "sepia":
                        nr = (int) (0.393 * r + 0.769 * g + 0.189 * b);
                        ng = (int) (0.349 * r + 0.686 * g + 0.168 * b);
                        nb = (int) (0.272 * r + 0.534 * g + 0.131 * b);
                        break;
                    case "mono":
                        nr = gray;
                        ng = gray;
                        nb = gray;
                        break;
                    case "invert":
                        nr = 255 - r;
                        ng = 255 - g;
                        nb = 255 - b;
                        break;
                    case "warm":
                        nr = r + 40;
                        ng = g + 10;
                        nb = b - 40;
                        break;
                    default:
                        nr = r - 40;
                        ng = g + 10;
                        nb = b + 40;
                        break;
                }
                out.setRGB(x, y, (clamp(nr) << 16) | (clamp(ng) << 8) | clamp(nb));
            }
        }
        return out;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    /** Fills fields with the named text parts and returns the bytes of the unnamed (image) part. */
    private static byte[] parseMultipart(byte[] body, String contentType, Map<String, String> fields) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).trim();
        byte[] delimiter = boundary.getBytes(StandardCharsets.ISO_8859_1);
        byte[] image = null;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.ISO_8859_1);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2;
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                image = content;
            }
            start = next;
        }
        return image;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
