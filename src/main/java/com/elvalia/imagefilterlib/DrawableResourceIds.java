package com.elvalia.imagefilterlib;

/**
 * Drawables of the filter screen that its image loading names.
 */
public final class DrawableResourceIds {
    public static final int placeholder_gray = R.drawable.placeholder_gray;

    private DrawableResourceIds() {
    }
}
