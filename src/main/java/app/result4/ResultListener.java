/*
 * Callback handed a LoggingMessage when a result is reported.
 */
package app.result4;

import org.jetbrains.annotations.NotNull;

public interface ResultListener {
   void onResult(@NotNull LoggingMessage message);
}
