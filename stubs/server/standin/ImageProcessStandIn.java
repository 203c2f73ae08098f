package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the AI platform's image-process API (aifilterslib: signed URL, upload, state
 * fetching, results). A job is opened with a signed URL; the image PUT to its upload URL is
 * processed at once, plainly: "enhancement" is a 2x upscale, "eraser" keeps the image ready to
 * mask, "eraser_apply" fills the uploaded mask's area of that image from its surroundings. The job's
 * state then reads COMPLETED (or READY_TO_MASK) with the result's URL under /image-process/results/.
 * {@link #install()} points the code at it (system property aifilterslib.imageProcess.baseUrl).
 */
public final class ImageProcessStandIn {

    public static final String BASE_URL_PROPERTY = "aifilterslib.imageProcess.baseUrl";

    private static final Gson gson = new Gson();
    private static final Map<String, JsonObject> jobs = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> results = new ConcurrentHashMap<>();
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static final AtomicInteger ids = new AtomicInteger();
    private static volatile int nextSignedUrlStatus = 0;
    private static volatile String nextSignedUrlErrorKey = null;

    private ImageProcessStandIn() {
    }

    /** Serves the image-process API on the stand-in server and points the code at it. */
    public static String install() {
        StandInServer.route("/image-process/", ImageProcessStandIn::handle);
        String base = StandInServer.start();
        System.setProperty(BASE_URL_PROPERTY, base);
        return base;
    }

    /** The next signed-URL request is answered with this status (and error key on a 400). */
    public static void failNextSignedUrl(int status, String errorKey) {
        nextSignedUrlStatus = status;
        nextSignedUrlErrorKey = errorKey;
    }

    /** "METHOD /path operationType" of every request that reached the API, oldest first. */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void reset() {
        jobs.clear();
        images.clear();
        results.clear();
        requests.clear();
        nextSignedUrlStatus = 0;
        nextSignedUrlErrorKey = null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if (path.equals("/image-process/signed-url") && method.equals("POST")) {
                signedUrl(exchange, body);
            } else if (path.startsWith("/image-process/upload/") && method.equals("PUT")) {
                upload(exchange, path.substring("/image-process/upload/".length()), body);
            } else if (path.equals("/image-process/state-fetching") && method.equals("POST")) {
                stateFetching(exchange, body);
            } else if (path.startsWith("/image-process/results/") && method.equals("GET")) {
                requests.add(method + " " + path);
                byte[] result = results.get(path.substring("/image-process/results/".length()));
                send(exchange, result == null ? 404 : 200, result, "image/jpeg");
            } else {
                requests.add(method + " " + path);
                send(exchange, 404, null, null);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, json(error("SERVER_ERROR", String.valueOf(e.getMessage()))), "application/json");
        }
    }

    private static void signedUrl(HttpExchange exchange, byte[] body) throws IOException {
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String operationType = string(request, "operationType");
        requests.add("POST /image-process/signed-url " + operationType);
        int failStatus = nextSignedUrlStatus;
        if (failStatus != 0) {
            nextSignedUrlStatus = 0;
            String key = nextSignedUrlErrorKey;
            nextSignedUrlErrorKey = null;
            send(exchange, failStatus, json(error(key == null ? "ERROR" : key, "Refused by the stand-in")), "application/json");
            return;
        }
        if (string(request, "appId") == null || string(request, "appId").isEmpty()) {
            send(exchange, 400, json(error("REQUEST_NOT_RECOGNIZED", "No app id")), "application/json");
            return;
        }
        String correlationId = "job-" + ids.incrementAndGet();
        String imageId = string(request, "imageId");
        if (imageId == null) {
            imageId = "image-" + correlationId;
        }
        JsonObject job = new JsonObject();
        job.add("request", request);
        job.addProperty("operationType", operationType);
        job.addProperty("imageId", imageId);
        job.addProperty("state", "WAITING_FOR_UPLOAD");
        jobs.put(correlationId, job);

        JsonObject data = new JsonObject();
        data.addProperty("correlationId", correlationId);
        data.addProperty("uploadUrl", StandInServer.start() + "image-process/upload/" + correlationId);
        data.addProperty("imageId", imageId);
        JsonObject envelope = new JsonObject();
        envelope.add("data", data);
        send(exchange, 200, json(envelope), "application/json");
    }

    private static void upload(HttpExchange exchange, String correlationId, byte[] body) throws IOException {
        JsonObject job = jobs.get(correlationId);
        requests.add("PUT /image-process/upload " + (job == null ? "" : string(job, "operationType")));
        if (job == null) {
            send(exchange, 404, null, null);
            return;
        }
        String operationType = string(job, "operationType");
        String imageId = string(job, "imageId");
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(body));
        if (image == null) {
            job.addProperty("state", "FAILED");
            job.addProperty("message", "The upload is not an image.");
        } else if ("enhancement".equals(operationType)) {
            complete(job, correlationId, upscale(image, 2));
        } else if ("eraser_apply".equals(operationType)) {
            byte[] source = images.get(imageId);
            if (source == null) {
                job.addProperty("state", "FAILED");
                job.addProperty("message", "Unknown image " + imageId);
            } else {
                BufferedImage result = inpaint(ImageIO.read(new ByteArrayInputStream(source)), image);
                String newImageId = "image-" + correlationId;
                images.put(newImageId, encode(result, "png"));
                job.addProperty("imageId", newImageId);
                complete(job, correlationId, result);
            }
        } else {
            // The image is kept for the operations that follow (e.g. erasing): ready to mask.
            images.put(imageId, encode(image, "png"));
            JsonObject context = new JsonObject();
            context.addProperty("imageId", imageId);
            context.addProperty("width", image.getWidth());
            context.addProperty("height", image.getHeight());
            job.add("context", context);
            job.addProperty("state", "READY_TO_MASK");
        }
        send(exchange, 200, null, null);
    }

    private static void complete(JsonObject job, String correlationId, BufferedImage result) throws IOException {
        String name = correlationId + ".jpg";
        results.put(name, encode(result, "jpg"));
        JsonArray urls = new JsonArray();
        urls.add(StandInServer.start() + "image-process/results/" + name);
        job.add("resultUrls", urls);
        job.addProperty("state", "COMPLETED");
    }

    private static void stateFetching(HttpExchange exchange, byte[] body) throws IOException {
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String correlationId = string(request, "correlationId");
        JsonObject job = correlationId == null ? null : jobs.get(correlationId);
        requests.add("POST /image-process/state-fetching " + (job == null ? "" : string(job, "operationType")));
        if (job == null) {
            send(exchange, 404, json(error("NOT_FOUND", "Unknown job")), "application/json");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("correlationId", correlationId);
        for (String key : new String[] {"state", "imageId", "message"}) {
            if (job.has(key)) {
                data.add(key, job.get(key));
            }
        }
        if (job.has("resultUrls")) {
            data.add("resultUrls", job.get("resultUrls"));
        }
        if (job.has("context")) {
            data.add("context", job.get("context"));
        }
        JsonObject envelope = new JsonObject();
        envelope.add("data", data);
        send(exchange, 200, json(envelope), "application/json");
    }

    /** Super-resolution, plainly: the image drawn at factor times its size, bilinear. */
    static BufferedImage upscale(BufferedImage image, int factor) {
        BufferedImage out = new BufferedImage(image.getWidth() * factor, image.getHeight() * factor, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        return out;
    }

    /**
     * Fills the mask's area (its light or opaque pixels, scaled to the image) from the
     * surroundings: ring by ring, each masked pixel next to known ones takes their mean colour.
     */
    static BufferedImage inpaint(BufferedImage image, BufferedImage mask) {
        int w = image.getWidth();
        int h = image.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] px = image.getRGB(0, 0, w, h, null, 0, w);
        boolean[] hole = new boolean[w * h];
        boolean maskHasAlpha = mask.getColorModel().hasAlpha();
        for (int y = 0; y < h; y++) {
            int my = Math.min(mask.getHeight() - 1, y * mask.getHeight() / h);
            for (int x = 0; x < w; x++) {
                int mx = Math.min(mask.getWidth() - 1, x * mask.getWidth() / w);
                int m = mask.getRGB(mx, my);
                int alpha = (m >>> 24) & 0xff;
                int light = (((m >> 16) & 0xff) + ((m >> 8) & 0xff) + (m & 0xff)) / 3;
                hole[y * w + x] = maskHasAlpha ? alpha > 127 && light > 127 : light > 127;
            }
        }
        boolean changed = true;
        while (changed) {
            changed = false;
            boolean[] next = hole.clone();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int i = y * w + x;
                    if (!hole[i]) {
                        continue;
                    }
                    int r = 0, g = 0, b = 0, n = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            int nx = x + dx, ny = y + dy;
                            if ((dx != 0 || dy != 0) && nx >= 0 && ny >= 0 && nx < w && ny < h && !hole[ny * w + nx]) {
                                int c = px[ny * w + nx];
                                r += (c >> 16) & 0xff;
                                g += (c >> 8) & 0xff;
                                b += c & 0xff;
                                n++;
                            }
                        }
                    }
                    if (n > 0) {
                        px[i] = 0xff000000 | ((r / n) << 16) | ((g / n) << 8) | (b / n);
                        next[i] = false;
                        changed = true;
                    }
                }
            }
            hole = next;
        }
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    private static byte[] encode(BufferedImage image, String format) throws IOException {
        BufferedImage rgb = image;
        if (image.getType() != BufferedImage.TYPE_INT_RGB) {
            rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = rgb.createGraphics();
            g.drawImage(image, 0, 0, null);
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(rgb, format, out);
        return out.toByteArray();
    }

    private static JsonObject error(String key, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("key", key);
        error.addProperty("message", message);
        JsonObject envelope = new JsonObject();
        envelope.add("error", error);
        return envelope;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static byte[] json(JsonObject object) {
        return gson.toJson(object).getBytes(StandardCharsets.UTF_8);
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
        if (contentType != null) {
            exchange.getResponseHeaders().add("Content-Type", contentType);
        }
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
