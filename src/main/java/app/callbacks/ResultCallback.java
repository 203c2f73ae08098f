/*
 * Single-method callback interface that is handed one non-null LogMessage instance.
 */
package app.callbacks;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback {
    void callback(@NotNull LogMessage logMessage);
}
