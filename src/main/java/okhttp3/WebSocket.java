package okhttp3;

import com.apollographql.apollo3.network.ws.DefaultWebSocketEngine$b;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 * Sending side of a web socket. Text, byte and close requests each report acceptance as a boolean,
 * and Factory opens a socket for a Request with a listener.
 */
public interface WebSocket {

    boolean close(int code, String reason);

    boolean send(@NotNull String text);

    boolean send(@NotNull ByteString bytes);

    interface Factory {

        @NotNull
        hq.d_2 newWebSocket(@NotNull Request request, @NotNull DefaultWebSocketEngine$b listener);
    }
}
