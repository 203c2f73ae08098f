package okhttp3;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Single hook that turns a chain object into a Response and may throw IOException.
 */
public interface Interceptor {

    @NotNull
    Response intercept(@NotNull zp.g_2 chain) throws IOException;

}
