package androidx.collection;

import androidx.annotation.Nullable;

import app.callback.ErrorCallback;

/**
 * Holds the listener that the libraries hand their errors to. Until the application sets one,
 * callers only log a hint and drop the error.
 */
public final class c_2 {
    private c_2() {
    }

    @Nullable
    public static ErrorCallback a;

    /**
     * The hint that a library was used before the application set it up.
     */
    public static void a() {
        android.util.Log.w("ErrorReporter", "A library was used before the application initialised it.");
    }
}
