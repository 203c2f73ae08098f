/*
 * Single-method callback interface that is handed one non-null Throwable.
 */
package app.callbacks;

import org.jetbrains.annotations.NotNull;

public interface ErrorCallback {
    void callback(@NotNull Throwable throwable);
}
