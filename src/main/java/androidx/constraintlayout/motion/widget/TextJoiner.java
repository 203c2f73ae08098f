package androidx.constraintlayout.motion.widget;

/**
 * Joins two texts into one string.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    /** Returns {@code first} followed by {@code second}. */
    public static String join(String first, String second) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        return builder.toString();
    }
}
