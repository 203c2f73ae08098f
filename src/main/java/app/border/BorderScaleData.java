/*
 * Immutable pair of an integer scale value and a float scale difference, compared by value.
 */
package app.border;

import org.jetbrains.annotations.NotNull;

public final class BorderScaleData {
    public final int scaleValue;
    public final float scaleDiff;

    public BorderScaleData(int scaleValue, float scaleDiff) {
        this.scaleValue = scaleValue;
        this.scaleDiff = scaleDiff;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BorderScaleData)) return false;
        BorderScaleData other = (BorderScaleData) obj;
        // Float.compare makes NaN equal NaN and keeps 0.0f and -0.0f apart, matching
        // Float.hashCode below.
        return this.scaleValue == other.scaleValue && Float.compare(this.scaleDiff, other.scaleDiff) == 0;
    }

    @Override
    public final int hashCode() {
        // Example: scaleValue 2 and scaleDiff 0f give 0 + 2 * 31 = 62.
        return Float.hashCode(this.scaleDiff) + Integer.hashCode(this.scaleValue) * 31;
    }

    @NotNull
    @Override
    public final String toString() {
        return "BorderScaleData(scaleValue=" + this.scaleValue + ", scaleDiff=" + this.scaleDiff + ")";
    }
}
