package com.elvalia.segmentationuilib;

/**
 * Drawables of the segmentation screens' seek bars.
 */
public final class DrawableIds {
    public static final int ic_thumb_drawable = R.drawable.ic_thumb_drawable;
    public static final int ic_thumb_drawable_color = R.drawable.ic_thumb_drawable_color;

    private DrawableIds() {
    }
}
