/*
 * Immutable value holding two bitmap flags, created and saving, with equality, hash and text all
 * built from both fields.
 */
package com.elvalia.segmentationuilib;

import org.jetbrains.annotations.NotNull;

public final class LoadingViewState {
    public final boolean isBitmapCreated;
    public final boolean isBitmapSaving;

    public LoadingViewState(boolean isBitmapCreated, boolean isBitmapSaving) {
        this.isBitmapCreated = isBitmapCreated;
        this.isBitmapSaving = isBitmapSaving;
    }

    // Bit 0 of defaultsMask replaces isBitmapCreated with its default; isBitmapSaving is always false.
    public LoadingViewState(boolean isBitmapCreated, int defaultsMask) {
        this((defaultsMask & 1) != 0 ? false : isBitmapCreated, false);
    }

    /**
     * Mask 3 sets bit 0, so both flags start false; bit 1 is never read.
     */
    public LoadingViewState() {
        this(false, 3);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so this instanceof test accepts only LoadingViewState itself.
        if (!(other instanceof LoadingViewState)) {
            return false;
        }
        LoadingViewState viewState = (LoadingViewState) other;
        if (this.isBitmapCreated != viewState.isBitmapCreated) {
            return false;
        }
        return this.isBitmapSaving == viewState.isBitmapSaving;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so two false flags hash to 1237
        // * 31 + 1237 = 39584.
        int i = (Boolean.hashCode(this.isBitmapCreated) * 31);
        return i + Boolean.hashCode(this.isBitmapSaving);
    }

    @Override
    @NotNull
    public final String toString() {
        // Example output: LoadingViewState(isBitmapCreated=true, isBitmapSaving=false).
        StringBuilder builder = new StringBuilder("LoadingViewState(isBitmapCreated=");
        builder.append(this.isBitmapCreated);
        builder.append(", isBitmapSaving=");
        builder.append(this.isBitmapSaving);
        builder.append(")");
        return builder.toString();
    }
}
