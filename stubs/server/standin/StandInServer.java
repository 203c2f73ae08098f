package standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the remote hosts that the app calls: the one local HTTP server of the project, on
 * 127.0.0.1, started by the tests and the start command. Each part adds its endpoints with
 * {@link #route}, doing the work that the app's requests expect.
 */
public final class StandInServer {

    private static HttpServer server;

    private StandInServer() {
    }

    /** Starts the server once and returns its base URL, e.g. {@code http://127.0.0.1:40123/}. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Serves every request whose path starts with {@code pathPrefix} with {@code handler}. */
    public static synchronized void route(String pathPrefix, HttpHandler handler) {
        start();
        try {
            server.removeContext(pathPrefix);
        } catch (IllegalArgumentException notThereYet) {
            // first registration of this prefix
        }
        server.createContext(pathPrefix, handler);
    }
}
