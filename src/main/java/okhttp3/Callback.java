package okhttp3;

import java.io.IOException;

import okhttp3.internal.connection.RealCall;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the outcome of an asynchronous call: onFailure with an IOException, or onResponse,
 * which may itself throw IOException.
 */
public interface Callback {

    void onFailure(@NotNull RealCall call, @NotNull IOException e);

    void onResponse(@NotNull RealCall call, @NotNull Response response) throws IOException;

}
