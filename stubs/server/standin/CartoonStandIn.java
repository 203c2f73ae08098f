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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the cartoon service ({@code POST /v1/process}) and the ToonArt service
 * ({@code POST /v3}, {@code GET /v3/<imageKey>/<serverId>}) that cartoonlib calls. Both answer with a
 * plain cartoon-like transform of the uploaded photo: its colours posterised to four levels a
 * channel and its edges drawn dark. The cartoon answer carries {@code x-sd-max-size} (the longest
 * side a free user keeps); ToonArt keeps each uploaded photo under its {@code photo_key} and
 * answers 401 for a key it has not seen. {@link #install()} sets {@code cartoonlib.cartoon.baseUrl}
 * and {@code cartoonlib.toonart.baseUrl} (the code's own hosts stay the defaults).
 */
public final class CartoonStandIn {

    /** The longest side the cartoon answer allows a free user. */
    public static volatile int sdMaxSize = 512;

    /** When not 0, the cartoon endpoint answers with this status instead (a server fault). */
    public static volatile int failWith = 0;

    /** The headers of each request that reached the cartoon or ToonArt endpoints, in order. */
    public static final List<Map<String, String>> requests = new ArrayList<>();

    private static final Map<String, byte[]> toonArtPhotos = new ConcurrentHashMap<>();

    private CartoonStandIn() {
    }

    public static String install() {
        String base = StandInServer.start();
        StandInServer.route("/v1/process", CartoonStandIn::process);
        StandInServer.route("/v3", CartoonStandIn::toonArt);
        System.setProperty("cartoonlib.cartoon.baseUrl", base);
        System.setProperty("cartoonlib.toonart.baseUrl", base);
        return base;
    }

    private static void process(HttpExchange exchange) throws IOException {
        record(exchange);
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] photo = parts(exchange, body).get("");
        if (!"POST".equals(exchange.getRequestMethod()) || photo == null) {
            send(exchange, 400, null);
            return;
        }
        if (failWith != 0) {
            send(exchange, failWith, null);
            return;
        }
        exchange.getResponseHeaders().add("x-sd-max-size", String.valueOf(sdMaxSize));
        send(exchange, 200, cartoon(photo));
    }

    private static void toonArt(HttpExchange exchange) throws IOException {
        record(exchange);
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, byte[]> parts = parts(exchange, exchange.getRequestBody().readAllBytes());
            byte[] photo = parts.get("");
            byte[] key = parts.get("photo_key");
            if (photo == null || key == null) {
                send(exchange, 400, null);
                return;
            }
            toonArtPhotos.put(new String(key, StandardCharsets.UTF_8), photo);
            send(exchange, 200, cartoon(photo));
            return;
        }
        String[] segments = path.split("/");
        byte[] photo = segments.length >= 3 ? toonArtPhotos.get(segments[2]) : null;
        if (photo == null) {
            send(exchange, 401, null);
            return;
        }
        send(exchange, 200, cartoon(photo));
    }

    private static synchronized void record(HttpExchange exchange) {
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        headers.put(":path", exchange.getRequestURI().getPath());
        headers.put(":method", exchange.getRequestMethod());
        requests.add(headers);
    }

    /** The multipart body's parts by form-field name; a part without a name is under "". */
    private static Map<String, byte[]> parts(HttpExchange exchange, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
                String name = "";
                int nameAt = headers.indexOf("name=\"");
                if (nameAt >= 0) {
                    name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                }
                int contentStart = headersEnd + 4;
                int contentEnd = next - 2;
                byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
                System.arraycopy(body, contentStart, content, 0, content.length);
                parts.put(name, content);
            }
            start = next;
        }
        return parts;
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

    /** Posterised colours (four levels a channel) with the edges between them drawn dark. */
    static byte[] cartoon(byte[] photo) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(photo));
        int w = image.getWidth();
        int h = image.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int[] luma = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x, y);
                int r = poster((rgb >> 16) & 0xFF);
                int g = poster((rgb >> 8) & 0xFF);
                int b = poster(rgb & 0xFF);
                luma[y * w + x] = (r * 299 + g * 587 + b * 114) / 1000;
                out.setRGB(x, y, 0xFF000000 | (r << 16) | (g << 8) | b);
            }
        }
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int gx = luma[y * w + x + 1] - luma[y * w + x - 1];
                int gy = luma[(y + 1) * w + x] - luma[(y - 1) * w + x];
                if (Math.abs(gx) + Math.abs(gy) > 60) {
                    out.setRGB(x, y, 0xFF101010);
                }
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "png", bytes);
        return bytes.toByteArray();
    }

    private static int poster(int channel) {
        return Math.min(255, (channel / 64) * 85);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
        } else {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
