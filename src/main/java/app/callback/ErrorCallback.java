/*
 * Callback that receives a non-null Throwable when an operation fails.
 */
package app.callback;

import org.jetbrains.annotations.NotNull;

public interface ErrorCallback {
    void onError(@NotNull Throwable throwable);
}
