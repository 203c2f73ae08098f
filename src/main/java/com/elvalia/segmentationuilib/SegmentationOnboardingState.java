/*
 * Mutable value object with one public flag, isMotionOnBoarded, which both constructors start at
 * false and which equality is based on.
 */
package com.elvalia.segmentationuilib;

import org.jetbrains.annotations.NotNull;

public final class SegmentationOnboardingState {
	public boolean isMotionOnBoarded;

	public SegmentationOnboardingState() {
		this(0);
	}

	public SegmentationOnboardingState(int i) {
		this.isMotionOnBoarded = false;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this != obj) {
			return (obj instanceof SegmentationOnboardingState) && this.isMotionOnBoarded == ((SegmentationOnboardingState) obj).isMotionOnBoarded;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// The flag is public and mutable, so changing it after the object is stored in a
		// hash-based collection changes this hash and the entry can no longer be found.
		return Boolean.hashCode(this.isMotionOnBoarded);
	}

	@Override
	@NotNull
	public final String toString() {
		return "SegmentationViewOnboardingState(isMotionOnBoarded=" + this.isMotionOnBoarded + ")";
	}
}
