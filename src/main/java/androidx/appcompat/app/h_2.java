package androidx.appcompat.app;

/**
 * Shared tail of the generated toString methods.
 */
public final class h_2 {
    private h_2() {
    }

    /** Appends {@code value} and then {@code suffix} to {@code builder} and returns the text. */
    public static String a(StringBuilder builder, boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
