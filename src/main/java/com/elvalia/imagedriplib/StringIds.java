package com.elvalia.imagedriplib;

/**
 * Strings of the drip screen (tab titles, errors, the save directory).
 */
public final class StringIds {
    public static final int directory = R.string.directory;
    public static final int drip_lib_drip = R.string.drip_lib_drip;
    public static final int error = R.string.error;
    public static final int pip_lib_background = R.string.pip_lib_background;
    public static final int can_not_select_color_drip = R.string.can_not_select_color_drip;

    private StringIds() {
    }
}
