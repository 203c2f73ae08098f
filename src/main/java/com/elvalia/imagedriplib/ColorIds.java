package com.elvalia.imagedriplib;

/**
 * Colours of the drip screen's selection views.
 */
public final class ColorIds {
    public static final int color_stroke = R.color.color_stroke;
    public static final int color_blue = R.color.color_blue;
    public static final int colorBlackTransparent = R.color.colorBlackTransparent;

    private ColorIds() {
    }
}
