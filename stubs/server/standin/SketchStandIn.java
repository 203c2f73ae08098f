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
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Stand-in for the sketch service of imagesketchlib (SketchXHttpRequest: multipart
 * {@code POST /sketch/v1/process}, header X-Sketch-Token, the photo as the part with a file name).
 * The answer is an SVG of line art computed from the upload: the photo is split into a grid of
 * cells, each cell is dark or light by its mean luminance against the photo's mean, and the edges
 * between dark and light cells (the outline of that threshold) come back as two paths, the
 * horizontal and the vertical edges, in the photo's pixel coordinates. A request without a token
 * gets 401; {@link #answerNextWith(int)} makes the next answer another status (213, the wrong-date
 * answer), and {@link #holdAnswers()} keeps the answers back until {@link #release()}.
 * {@link #install()} points the code at it (system property imagesketchlib.sketch.baseUrl).
 */
public final class SketchStandIn {

    public static final String BASE_URL_PROPERTY = "imagesketchlib.sketch.baseUrl";

    private static final int GRID = 80;
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static volatile int nextStatus = 0;
    private static volatile CountDownLatch held = new CountDownLatch(0);

    private SketchStandIn() {
    }

    public static String install() {
        StandInServer.route("/sketch/", SketchStandIn::handle);
        String base = StandInServer.start();
        System.setProperty(BASE_URL_PROPERTY, base);
        return base;
    }

    /** The next request is answered with this status (e.g. 213, the wrong-date answer). */
    public static void answerNextWith(int status) {
        nextStatus = status;
    }

    /** Answers wait (a minute at most) until {@link #release()}: the upload stays in progress. */
    public static void holdAnswers() {
        held = new CountDownLatch(1);
    }

    public static void release() {
        held.countDown();
    }

    /** "widthxheight paths" of every answered upload, or the status it got, oldest first. */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void reset() {
        requests.clear();
        nextStatus = 0;
        release();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        try {
            held.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!exchange.getRequestURI().getPath().equals("/sketch/v1/process") || !exchange.getRequestMethod().equals("POST")) {
            send(exchange, 404, null, null);
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("X-Sketch-Token");
        if (token == null || token.isEmpty()) {
            requests.add("status 401");
            send(exchange, 401, null, null);
            return;
        }
        int status = nextStatus;
        if (status != 0) {
            nextStatus = 0;
            requests.add("status " + status);
            send(exchange, status, null, null);
            return;
        }
        byte[] image = filePart(body, exchange.getRequestHeaders().getFirst("Content-Type"));
        BufferedImage source = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (source == null) {
            requests.add("status 400");
            send(exchange, 400, null, null);
            return;
        }
        String[] paths = outline(source);
        requests.add(source.getWidth() + "x" + source.getHeight() + " " + paths.length);
        StringBuilder svg = new StringBuilder()
                .append("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"").append(source.getWidth())
                .append("\" height=\"").append(source.getHeight()).append("\" viewBox=\"0 0 ")
                .append(source.getWidth()).append(' ').append(source.getHeight()).append("\">");
        for (String d : paths) {
            svg.append("<path fill=\"none\" stroke=\"#000000\" stroke-width=\"2\" d=\"").append(d).append("\"/>");
        }
        svg.append("</svg>");
        send(exchange, 200, svg.toString().getBytes(StandardCharsets.UTF_8), "image/svg+xml");
    }

    /** The edges between dark and light cells: horizontal edges first, then vertical ones. */
    static String[] outline(BufferedImage source) {
        int w = source.getWidth();
        int h = source.getHeight();
        float cell = Math.max(1f, Math.max(w, h) / (float) GRID);
        int cols = Math.max(1, Math.round(w / cell));
        int rows = Math.max(1, Math.round(h / cell));
        float cw = w / (float) cols;
        float ch = h / (float) rows;
        double[][] luma = new double[rows][cols];
        double total = 0;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                int x0 = (int) (c * cw);
                int x1 = Math.max(x0 + 1, (int) ((c + 1) * cw));
                int y0 = (int) (r * ch);
                int y1 = Math.max(y0 + 1, (int) ((r + 1) * ch));
                double sum = 0;
                int n = 0;
                for (int y = y0; y < Math.min(y1, h); y++) {
                    for (int x = x0; x < Math.min(x1, w); x++) {
                        int rgb = source.getRGB(x, y);
                        sum += 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
                        n++;
                    }
                }
                luma[r][c] = n == 0 ? 0 : sum / n;
                total += luma[r][c];
            }
        }
        double threshold = total / (rows * cols);
        StringBuilder horizontal = new StringBuilder();
        for (int r = 1; r < rows; r++) {
            int start = -1;
            for (int c = 0; c <= cols; c++) {
                boolean edge = c < cols && (luma[r - 1][c] < threshold) != (luma[r][c] < threshold);
                if (edge && start < 0) {
                    start = c;
                } else if (!edge && start >= 0) {
                    line(horizontal, start * cw, r * ch, c * cw, r * ch);
                    start = -1;
                }
            }
        }
        StringBuilder vertical = new StringBuilder();
        for (int c = 1; c < cols; c++) {
            int start = -1;
            for (int r = 0; r <= rows; r++) {
                boolean edge = r < rows && (luma[r][c - 1] < threshold) != (luma[r][c] < threshold);
                if (edge && start < 0) {
                    start = r;
                } else if (!edge && start >= 0) {
                    line(vertical, c * cw, start * ch, c * cw, r * ch);
                    start = -1;
                }
            }
        }
        List<String> paths = new ArrayList<>();
        if (horizontal.length() > 0) {
            paths.add(horizontal.toString().trim());
        }
        if (vertical.length() > 0) {
            paths.add(vertical.toString().trim());
        }
        return paths.toArray(new String[0]);
    }

    private static void line(StringBuilder d, float x0, float y0, float x1, float y1) {
        d.append(String.format(Locale.ROOT, "M%.1f %.1f L%.1f %.1f ", x0, y0, x1, y1));
    }

    /** The bytes of the multipart part that carries a file name (the photo). */
    private static byte[] filePart(byte[] body, String contentType) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).trim();
        byte[] delimiter = boundary.getBytes(StandardCharsets.ISO_8859_1);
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
            if (headers.contains("filename=")) {
                int contentStart = headerEnd + 4;
                int contentEnd = next - 2;
                byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
                System.arraycopy(body, contentStart, content, 0, content.length);
                return content;
            }
            start = next;
        }
        return null;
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

    private static void send(HttpExchange exchange, int status, byte[] body, String contentType) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        if (contentType != null) {
            exchange.getResponseHeaders().add("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
