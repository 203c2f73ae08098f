package okhttp3;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 * Abstract receiver of web socket events. None of the callbacks, including open, failure and
 * binary message, has a body, so every subclass must implement all of them.
 */
public abstract class WebSocketListener {

    public WebSocketListener() {
    }

    public abstract void onOpen(@NotNull hq.d_2 webSocket, @NotNull Response response);

    public abstract void onFailure(@NotNull WebSocket webSocket, @NotNull Throwable t);

    public abstract void b(@NotNull WebSocket webSocket, int code, @NotNull String reason);

    public abstract void a(@NotNull WebSocket webSocket, @NotNull String text);

    public abstract void d(@NotNull WebSocket webSocket, @NotNull String text);

    public abstract void onMessage(@NotNull WebSocket webSocket, @NotNull ByteString bytes);

}
