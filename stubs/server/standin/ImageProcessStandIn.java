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

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitDataSource;

/**
 * Stand-in for the AI platform's image-process API (aifilterslib: signed URL, upload, state
 * fetching, results). A job is opened with a signed URL; the image PUT to its upload URL is
 * processed at once, plainly: "enhancement" is a 2x upscale, "eraser" keeps the image ready to
 * mask, "eraser_apply" fills the uploaded mask's area of that image from its surroundings,
 * "facelab" finds the photo's faces (with the ML Kit face stand-in's detector) and lists the filter
 * categories of {@link #FACE_CATEGORIES}, each with its icon (a square of the category's own colour,
 * drawn here and served under /image-process/icons/). The job's state then reads COMPLETED (or READY_TO_MASK) with
 * the result's URL under /image-process/results/ (for "facelab", with the faces and categories as its
 * context). POST /image-process/apply-filter applies a filter variant to one face of a processed
 * image as a colour transform inside the face's box ("warm_N" adds red, "cool_N" adds blue, "dark_N"
 * darkens, "mono_N" greys; N is the strength) and completes a job with the filtered image.
 * {@link #install()} points the code at it (system property aifilterslib.imageProcess.baseUrl).
 */
public final class ImageProcessStandIn {

    public static final String BASE_URL_PROPERTY = "aifilterslib.imageProcess.baseUrl";

    private static final Gson gson = new Gson();
    private static final Map<String, JsonObject> jobs = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> results = new ConcurrentHashMap<>();
    private static final Map<String, JsonArray> faces = new ConcurrentHashMap<>();
    private static volatile String faceGender = "FEMALE";

    /**
     * The filter catalog the face platform lists: a category for both genders, one for each. Their
     * icons' URLs are added as the catalog is listed (the server's address is known then).
     */
    public static final String FACE_CATEGORIES = "["
            + "{\"categoryId\":\"tone\",\"gender\":[\"MALE\",\"FEMALE\"],\"title\":{\"en\":\"Tone\"},\"filters\":["
            + "{\"id\":\"warm\",\"gender\":[\"MALE\",\"FEMALE\"],\"variants\":[\"warm_1\",\"warm_2\"],\"type\":\"Free\"},"
            + "{\"id\":\"mono\",\"gender\":[\"MALE\",\"FEMALE\"],\"variants\":[\"mono_1\"],\"type\":\"Pro\"}]},"
            + "{\"categoryId\":\"beard\",\"gender\":[\"MALE\"],\"title\":{\"en\":\"Beard\"},\"filters\":["
            + "{\"id\":\"dark\",\"gender\":[\"MALE\"],\"variants\":[\"dark_1\"],\"type\":\"Free\"}]},"
            + "{\"categoryId\":\"makeup\",\"gender\":[\"FEMALE\"],\"title\":{\"en\":\"Makeup\"},\"filters\":["
            + "{\"id\":\"cool\",\"gender\":[\"FEMALE\"],\"variants\":[\"cool\",\"cool_2\"],\"type\":\"Free\"}]}"
            + "]";
    /** Each category's icon colour: tone orange, beard brown, makeup pink. */
    private static final Map<String, Integer> ICON_COLOURS = Map.of("tone", 0xFFF08020, "beard", 0xFF8A5A2B, "makeup", 0xFFE040A0);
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

    /** The gender every face found is read as (MALE or FEMALE; FEMALE after a reset). */
    public static void setFaceGender(String gender) {
        faceGender = gender;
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
        faces.clear();
        faceGender = "FEMALE";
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
            } else if (path.equals("/image-process/apply-filter") && method.equals("POST")) {
                applyFilter(exchange, body);
            } else if (path.equals("/image-process/state-fetching") && method.equals("POST")) {
                stateFetching(exchange, body);
            } else if (path.startsWith("/image-process/icons/") && method.equals("GET")) {
                Integer colour = ICON_COLOURS.get(path.substring("/image-process/icons/".length()).replace(".png", ""));
                send(exchange, colour == null ? 404 : 200, colour == null ? null : encode(solid(48, colour), "png"), "image/png");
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
        } else if ("facelab".equals(operationType)) {
            images.put(imageId, encode(image, "png"));
            JsonArray found = findFaces(body, image);
            faces.put(imageId, found);
            JsonObject context = new JsonObject();
            context.addProperty("imageId", imageId);
            context.add("faceDetails", found);
            context.add("categories", categories());
            job.add("context", context);
            job.addProperty("state", "COMPLETED");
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

    /** {@link #FACE_CATEGORIES} with each category's icon URL, the same for both genders. */
    private static JsonArray categories() {
        JsonArray categories = JsonParser.parseString(FACE_CATEGORIES).getAsJsonArray();
        for (int i = 0; i < categories.size(); i++) {
            JsonObject category = categories.get(i).getAsJsonObject();
            String icon = StandInServer.start() + "image-process/icons/" + string(category, "categoryId") + ".png";
            category.addProperty("maleIcon", icon);
            category.addProperty("femaleIcon", icon);
        }
        return categories;
    }

    private static BufferedImage solid(int size, int argb) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, argb);
            }
        }
        return image;
    }

    /** The faces of the uploaded photo, their boxes as fractions of its size. */
    private static JsonArray findFaces(byte[] upload, BufferedImage image) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(upload, 0, upload.length);
        JsonArray found = new JsonArray();
        int n = 0;
        for (Rect rect : FaceDetectionMLKitDataSource.Companion.findFaces(bitmap)) {
            JsonObject box = new JsonObject();
            box.addProperty("x", rect.left / (float) image.getWidth());
            box.addProperty("y", rect.top / (float) image.getHeight());
            box.addProperty("width", rect.width() / (float) image.getWidth());
            box.addProperty("height", rect.height() / (float) image.getHeight());
            JsonObject face = new JsonObject();
            face.addProperty("faceId", "face-" + (++n));
            face.add("boundingBox", box);
            face.addProperty("gender", faceGender);
            found.add(face);
        }
        return found;
    }

    private static void applyFilter(HttpExchange exchange, byte[] body) throws IOException {
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        requests.add("POST /image-process/apply-filter " + string(request, "filterId"));
        String imageId = string(request, "imageId");
        byte[] source = imageId == null ? null : images.get(imageId);
        JsonObject face = null;
        JsonArray imageFaces = imageId == null ? null : faces.get(imageId);
        if (imageFaces != null) {
            for (int i = 0; i < imageFaces.size(); i++) {
                if (imageFaces.get(i).getAsJsonObject().get("faceId").getAsString().equals(string(request, "faceId"))) {
                    face = imageFaces.get(i).getAsJsonObject();
                }
            }
        }
        String filterId = string(request, "filterId");
        if (source == null || face == null || filterId == null) {
            send(exchange, 400, json(error("ERROR", "Unknown image, face or filter")), "application/json");
            return;
        }
        String correlationId = "job-" + ids.incrementAndGet();
        JsonObject job = new JsonObject();
        job.add("request", request);
        job.addProperty("operationType", "facelab_apply");
        BufferedImage result = tint(ImageIO.read(new ByteArrayInputStream(source)), face.getAsJsonObject("boundingBox"), filterId);
        String newImageId = "image-" + correlationId;
        images.put(newImageId, encode(result, "png"));
        faces.put(newImageId, imageFaces);
        job.addProperty("imageId", newImageId);
        complete(job, correlationId, result);
        jobs.put(correlationId, job);

        JsonObject data = new JsonObject();
        data.addProperty("correlationId", correlationId);
        data.addProperty("imageId", newImageId);
        JsonObject envelope = new JsonObject();
        envelope.add("data", data);
        send(exchange, 200, json(envelope), "application/json");
    }

    /** A face filter, plainly: the variant's colour transform inside the face's box. */
    static BufferedImage tint(BufferedImage image, JsonObject box, String variant) {
        int w = image.getWidth();
        int h = image.getHeight();
        int left = Math.round(box.get("x").getAsFloat() * w);
        int top = Math.round(box.get("y").getAsFloat() * h);
        int right = Math.min(w, left + Math.round(box.get("width").getAsFloat() * w));
        int bottom = Math.min(h, top + Math.round(box.get("height").getAsFloat() * h));
        String[] parts = variant.split("_");
        int strength = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = image.getRGB(x, y);
                if (x >= left && x < right && y >= top && y < bottom) {
                    int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                    switch (parts[0]) {
                        case "warm": r += 40 * strength; b -= 20 * strength; break;
                        case "cool": b += 40 * strength; r -= 20 * strength; break;
                        case "dark": r = r * 6 / 10; g = g * 6 / 10; b = b * 6 / 10; break;
                        case "mono": r = g = b = (r + g + b) / 3; break;
                        default: break;
                    }
                    c = 0xff000000 | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
                }
                out.setRGB(x, y, c);
            }
        }
        return out;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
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
