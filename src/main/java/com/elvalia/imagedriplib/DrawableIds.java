package com.elvalia.imagedriplib;

/**
 * Drawables of the drip screen (tab icons, the none item, the failed-load icon).
 */
public final class DrawableIds {
    public static final int ic_drip = R.drawable.ic_drip;
    public static final int ic_drip_background = R.drawable.ic_drip_background;
    public static final int ic_error_24px = R.drawable.ic_error_24px;
    public static final int ic_none = R.drawable.ic_none;
    public static final int ic_finger_left = R.drawable.ic_finger_left;
    public static final int ic_finger_right = R.drawable.ic_finger_right;

    private DrawableIds() {
    }
}
