package androidx.datastore.preferences.protobuf;

/**
 * Horizontal placement shared by the generated icon classes.
 */
public final class BoxLeftEdge {
    private BoxLeftEdge() {
    }

    /**
     * Returns the left edge that centers a box of {@code size} in {@code width}, the space left
     * over divided by {@code divisor}, moved by {@code offset}.
     */
    public static float of(float width, float size, float divisor, float offset) {
        return (width - size) / divisor + offset;
    }
}
