/*
 * Logging contract that takes message callbacks instead of finished strings, so the text is built
 * only when an implementation invokes them. LoggerDefaults.reportError hands an
 * IllegalStateException to error together with one shared message-provider instance.
 */
package net.elvalia.analyticslib.eventbox.internal.logger;

import app.callback3.ActionCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Basic logger interface.
 */
public interface Logger {
    void log(@NotNull ActionCallback messageProvider);
    void error(Throwable throwable, @NotNull ActionCallback<String> messageProvider);

    final class LoggerDefaults {
        public static void reportError(Logger logger, IllegalStateException e) {
            logger.error(e, Logger$error$1.INSTANCE);
        }
    }

}
