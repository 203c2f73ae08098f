/*
 * Contract for one request exchange. execute runs it synchronously and may throw IOException,
 * while enqueue reports through a Callback. It can also be cancelled or asked for its Request.
 * Factory creates a RealCall for each Request.
 */
package okhttp3;

import java.io.IOException;

import okhttp3.internal.connection.RealCall;

import org.jetbrains.annotations.NotNull;

public interface Call extends Cloneable {

    void cancel();

    void enqueue(@NotNull Callback responseCallback);

    @NotNull
    Response execute() throws IOException;

    boolean c();

    @NotNull
    Request request();

    interface Factory {

        @NotNull
        RealCall newCall(@NotNull Request request);
    }
}
