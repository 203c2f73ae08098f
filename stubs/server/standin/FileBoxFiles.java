package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the file hosts the file box downloads from (catalog JSONs, textures, fonts...):
 * serves files put here under {@code /filebox/<name>} with their ETag and length, answers 404 for
 * unknown names, and counts the requests per name.
 */
public final class FileBoxFiles {

    private static final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private static final Map<String, String> etags = new ConcurrentHashMap<>();
    private static final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();

    private FileBoxFiles() {
    }

    /** Serves body under /filebox/name with the given ETag (none when null); returns its URL. */
    public static String serve(String name, byte[] body, String etag) {
        bodies.put(name, body);
        if (etag == null) {
            etags.remove(name);
        } else {
            etags.put(name, etag);
        }
        StandInServer.route("/filebox/", FileBoxFiles::handle);
        return StandInServer.start() + "filebox/" + name;
    }

    /** How many requests reached /filebox/name. */
    public static int requestCount(String name) {
        AtomicInteger count = requests.get(name);
        return count == null ? 0 : count.get();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/filebox/".length());
        requests.computeIfAbsent(name, key -> new AtomicInteger()).incrementAndGet();
        byte[] body = bodies.get(name);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String etag = etags.get(name);
        if (etag != null) {
            exchange.getResponseHeaders().add("ETag", etag);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
