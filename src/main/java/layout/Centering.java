package layout;

/**
 * Placement of a scaled design box inside the space given; shared by the generated icon classes.
 */
public final class Centering {
    private Centering() {
    }

    /**
     * Returns the edge that centers {@code size} design units drawn at {@code scale} in
     * {@code available} (the space left over divided by {@code divisor}), moved by {@code shift}.
     */
    public static float offset(float scale, float size, float available, float divisor, float shift) {
        return (available - size * scale) / divisor + shift;
    }
}
