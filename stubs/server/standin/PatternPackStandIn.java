package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the pattern CDN the collage's background menu downloads packs from
 * ({@code https://cdn.example/patterns/}): {@code preview_<pack>.jpg} and {@code icons/<name>.jpg}
 * (small images of one colour), and {@code pattern_<pack>.zip}: a pack of its own plain images
 * ({@code icon.png} and {@code <pack>_1.png}, {@code <pack>_2.png}, tiles of two colours) that
 * it draws itself; a pack can be withdrawn, and then answers 404. {@link #install()} points
 * the pattern library at it through the system property {@code patternlib.baseUrl}.
 */
public final class PatternPackStandIn {

    private static final String PREFIX = "/patterns/";
    private static final Pattern ZIP = Pattern.compile("pattern_([a-z]+)\\.zip");

    private static final List<String> requests = new CopyOnWriteArrayList<>();
    private static final Map<String, Boolean> withdrawn = new ConcurrentHashMap<>();

    private PatternPackStandIn() {
    }

    /** Starts serving and sets {@code patternlib.baseUrl}; returns that base URL. */
    public static String install() {
        StandInServer.route(PREFIX, PatternPackStandIn::handle);
        String baseUrl = StandInServer.start() + PREFIX.substring(1);
        System.setProperty("patternlib.baseUrl", baseUrl);
        return baseUrl;
    }

    /** Makes the pack's zip answer 404 (true) or be served again (false). */
    public static void withdraw(String pack, boolean gone) {
        if (gone) {
            withdrawn.put(pack, true);
        } else {
            withdrawn.remove(pack);
        }
    }

    /** Paths below the base URL that were requested, in order. */
    public static List<String> requests() {
        return requests;
    }

    /** The colour of a pack's tile number (1 or 2): derived from the pack's name. */
    public static int tileColor(String pack, int number) {
        int hash = pack.toLowerCase(Locale.ROOT).hashCode();
        int rgb = number == 1 ? (hash & 0x7F7F7F) : ((hash >>> 8) & 0x7F7F7F) | 0x808080;
        return 0xFF000000 | rgb;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        requests.add(path);
        byte[] body = null;
        String type = "image/png";
        Matcher zip = ZIP.matcher(path);
        if (!"GET".equals(exchange.getRequestMethod())) {
            body = null;
        } else if (zip.matches()) {
            if (!withdrawn.containsKey(zip.group(1))) {
                body = pack(zip.group(1));
                type = "application/zip";
            }
        } else if (path.endsWith(".jpg")) {
            body = png(16, 0xFF808080, 0xFF808080);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] pack(String pack) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            add(zip, "icon.png", png(16, tileColor(pack, 1), tileColor(pack, 1)));
            add(zip, pack + "_1.png", png(16, tileColor(pack, 1), tileColor(pack, 1)));
            add(zip, pack + "_2.png", png(16, tileColor(pack, 2), tileColor(pack, 1)));
        }
        return bytes.toByteArray();
    }

    private static void add(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /** A size x size image: checks of size/2 in the two colours. */
    private static byte[] png(int size, int first, int second) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean even = ((x / (size / 2)) + (y / (size / 2))) % 2 == 0;
                image.setRGB(x, y, even ? first : second);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }
}
