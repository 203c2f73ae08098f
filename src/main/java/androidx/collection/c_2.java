package androidx.collection;

/**
 * The hint that a library was used before the application set it up.
 */
public final class c_2 {
    private c_2() {
    }

    public static void a() {
        android.util.Log.w("ErrorReporter", "A library was used before the application initialised it.");
    }
}
