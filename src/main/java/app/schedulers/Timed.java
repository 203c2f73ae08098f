/*
 * Pairs a value with a time and a TimeUnit, rejecting only a null unit. Equality and hashing use
 * all three parts, and null values are allowed.
 */
package app.schedulers;

import java.util.concurrent.TimeUnit;
import io.reactivex.internal.functions.ObjectHelper;

public final class Timed<T>
{
    public final T value;
    public final long time;
    public final TimeUnit unit;
    
    public Timed(final T value, final long time, final TimeUnit unit) {
        this.value = value;
        this.time = time;
        // Only unit is checked; value may be null and time may be any long, including negative.
        if (unit != null) {
            this.unit = unit;
            return;
        }
        throw new NullPointerException("unit is null");
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof Timed) {
            final Timed timed = (Timed)o;
            final Object value = timed.value;
            // ObjectHelper.equals treats two nulls as equal, so new Timed(null, 5, SECONDS) equals
            // another instance built the same way.
            return ObjectHelper.equals(this.value, value) && this.time == timed.time
                    && ObjectHelper.equals(this.unit, timed.unit);
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        final T value = this.value;
        final int i = (value != null) ? value.hashCode() : 0;
        final long time = this.time;
        // A null value contributes 0. Unit is final and checked in the constructor, so
        // unit.hashCode() cannot hit null. For time 5, 5 >>> 31 is 0 and the mixed term is 5.
        return (i * 31 + (int)(time ^ time >>> 31)) * 31 + this.unit.hashCode();
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Timed[time=");
        sb.append(this.time);
        sb.append(", unit=");
        sb.append(this.unit);
        sb.append(", value=");
        sb.append(this.value);
        sb.append("]");
        return sb.toString();
    }
}
