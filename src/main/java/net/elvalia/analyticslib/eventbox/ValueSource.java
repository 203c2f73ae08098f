package net.elvalia.analyticslib.eventbox;

/**
 * Supplies a numeric value.
 */
public interface ValueSource {
    /**
     * A double, so NaN and the infinities are possible results.
     */
    double getValue();
}
