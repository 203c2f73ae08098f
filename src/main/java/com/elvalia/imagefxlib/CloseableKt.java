/*
 * Closes a Closeable after use and does nothing for null. When a primary exception is already in
 * flight, a failure from close() is attached to it as suppressed so the original stays the one
 * reported.
 */
package com.elvalia.imagefxlib;

import java.io.Closeable;

public final class CloseableKt {
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        kotlin.ExceptionsKt.addSuppressed(cause, closeException);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Anything thrown reaches the caller unchanged, including a close() failure when no
            // cause was given.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from close() without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
