/*
 * Holds one immutable flag, isEditModeActive, as a value object. Equality, hash code and text all
 * derive from that flag alone, and the no-argument constructor sets it to false.
 */
package com.elvalia.imagesketchlib;

import org.jetbrains.annotations.NotNull;

public final class AppBarLayoutVisibilityState {

    public final boolean isEditModeActive;

    public AppBarLayoutVisibilityState() {
        this(false);
    }

    public AppBarLayoutVisibilityState(boolean isEditModeActive) {
        this.isEditModeActive = isEditModeActive;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppBarLayoutVisibilityState)) {
            return false;
        }
        // Null and other types fail the instanceof check above. Two instances are equal exactly
        // when their flags match, so two instances built with true are equal.
        return this.isEditModeActive == ((AppBarLayoutVisibilityState) obj).isEditModeActive;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, since equal flags always give equal hashes.
        return Boolean.hashCode(this.isEditModeActive);
    }

    @Override
    @NotNull
    public final String toString() {
        // For example, an instance built with true prints as
        // AppBarLayoutVisibilityState(isEditModeActive=true).
        StringBuilder responseBody = new StringBuilder("AppBarLayoutVisibilityState(isEditModeActive=");
        responseBody.append(this.isEditModeActive);
        responseBody.append(')');
        return responseBody.toString();
    }
}
