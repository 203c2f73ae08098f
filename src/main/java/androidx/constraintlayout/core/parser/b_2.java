package androidx.constraintlayout.core.parser;

/**
 * Shared tail of the generated toString methods.
 */
public final class b_2 {
    private b_2() {
    }

    /** Appends {@code value} and then {@code suffix} to {@code builder} and returns the text. */
    public static String a(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
