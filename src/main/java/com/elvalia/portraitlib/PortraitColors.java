package com.elvalia.portraitlib;

/**
 * Colours of the portrait screens' finger hints.
 */
public final class PortraitColors {
    public static final int color_blue = R.color.color_blue;
    public static final int colorBlackTransparent = R.color.colorBlackTransparent;

    private PortraitColors() {
    }
}
