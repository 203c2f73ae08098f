package com.elvalia.imagedriplib;

/**
 * Dimensions of the drip colour items.
 */
public final class DimensionResources {
    public static final int sizeDripColorRadius = R.dimen.sizeDripColorRadius;

    private DimensionResources() {
    }
}
