package com.elvalia.imagedriplib;

/**
 * Colours of the drip screen's selection views.
 */
public final class ColorIds {
    public static final int color_stroke = R.color.color_stroke;

    private ColorIds() {
    }
}
