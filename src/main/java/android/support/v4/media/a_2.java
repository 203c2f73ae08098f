package android.support.v4.media;

/**
 * Joins a text and a number into one string.
 */
public final class a_2 {
    private a_2() {
    }

    /** Returns {@code prefix} followed by the decimal form of {@code value}. */
    public static String a(String prefix, int value) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        return builder.toString();
    }
}
