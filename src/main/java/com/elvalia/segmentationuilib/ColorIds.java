package com.elvalia.segmentationuilib;

/**
 * Colours of the segmentation screens' selection frames, loading bar and pagers.
 */
public final class ColorIds {
    public static final int color_blue = R.color.color_blue;
    public static final int color_white = R.color.color_white;
    public static final int color_stroke = R.color.color_stroke;

    private ColorIds() {
    }
}
