/*
 * Re-exports the drip library's dimension resource ids as constants; DripItemViewConfiguration
 * uses them as default item size and corner radii.
 */
package com.elvalia.imagedriplib;

/**
 * Dimensions of the drip screen's background items.
 */
public final class DimensionIds {
    public static final int backgroundItemBorderRadius = R.dimen.backgroundItemBorderRadius;
    public static final int backgroundItemImgBorderRadius = R.dimen.backgroundItemImgBorderRadius;
    public static final int backgroundSizeItem = R.dimen.backgroundSizeItem;

    private DimensionIds() {
    }
}
