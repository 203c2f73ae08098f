package androidx.constraintlayout.motion.widget;

/**
 * Joins two texts into one string.
 */
public final class e_2 {
    private e_2() {
    }

    /** Returns {@code first} followed by {@code second}. */
    public static String b(String first, String second) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        return builder.toString();
    }
}
