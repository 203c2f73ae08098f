package validation;

import androidx.annotation.NonNull;

/**
 * Static argument checks that throw unchecked exceptions at once, so bad input fails at the call
 * site instead of further on.
 */
public final class Checks {

    /**
     * Throws an {@link IllegalArgumentException} with the given message if {@code expression} is false.
     *
     * @param message the exception message
     * @param expression the condition that must hold
     */
    public static void checkArgument(@NonNull String message, boolean expression) {
        // The message is passed to the exception exactly as given.
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Checks that the {@code reference} is not null. Otherwise throws an {@link NullPointerException}.
     *
     * @param reference a reference of any type
     * @throws NullPointerException if {@code reference} is null
     */
    @NonNull
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }
}
