/*
 * Immutable value holding which rating star was clicked. clickIndex is -1 when built with no
 * argument. Equality and hashing use only clickIndex, so two states with the same index compare
 * equal.
 */
package com.elvalia.melsavel.rate.noreward;

import org.jetbrains.annotations.NotNull;

public final class RateStarViewState {

    public final int clickIndex;

    public RateStarViewState() {
        this(-1);
    }

    public RateStarViewState(int clickIndex) {
        this.clickIndex = clickIndex;
    }

    @NotNull
    @Override
    public final String toString() {
        return new StringBuilder("RateStarViewState(clickIndex=").append(clickIndex).append(")").toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RateStarViewState)) return false;
        final RateStarViewState o = (RateStarViewState) other;
        return this.clickIndex == o.clickIndex;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, which keeps equal states' hashes equal.
        return Integer.hashCode(clickIndex);
    }
}
