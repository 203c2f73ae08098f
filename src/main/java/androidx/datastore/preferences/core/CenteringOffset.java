package androidx.datastore.preferences.core;

/**
 * Centering offset shared by the bitmap drawers.
 */
public final class CenteringOffset {
    private CenteringOffset() {
    }

    /**
     * Returns the offset that centers {@code size} pixels drawn at {@code scale} inside
     * {@code target}: the space left over divided by {@code divisor}.
     */
    public static float of(int size, float scale, float target, float divisor) {
        return (target - size * scale) / divisor;
    }
}
