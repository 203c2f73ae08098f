/*
 * Holds aliases of colour resource ids from the crop library's R class in a class of their own, so
 * code can name the crop screen's colours without reaching into R.
 */
package com.elvalia.croppylib;

/**
 * Colours of the crop screen that its binding applies.
 */
public final class Colors {
    public static final int croppy_lib_size_button_width_label = R.color.croppy_lib_size_button_width_label;
    public static final int croppy_lib_size_button_width_text = R.color.croppy_lib_size_button_width_text;
    public static final int croppy_lib_size_button_height_label = R.color.croppy_lib_size_button_height_label;
    public static final int croppy_lib_size_button_height_text = R.color.croppy_lib_size_button_height_text;
    public static final int croppy_lib_toolbar_loading_tint = R.color.croppy_lib_toolbar_loading_tint;
    public static final int croppy_lib_progress_tint = R.color.croppy_lib_progress_tint;

    /**
     * The private constructor keeps the class from being instantiated; it only carries constants.
     */
    private Colors() {
    }
}
