package androidx.paging;

/**
 * One step of a generated hashCode.
 */
public final class h0_2 {
    private h0_2() {
    }

    /** Returns ({@code hash} + the hash of {@code value}) times {@code multiplier}. */
    public static int a(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
