/*
 * Mirrors the drip library's R.layout ids under the same names, so adapters and views can name the
 * layouts through one holder. Colour-picker and drip items each have start, center and end
 * variants.
 */
package com.elvalia.imagedriplib;

/**
 * Layouts of the drip screen's lists and controller that its adapters and views inflate.
 */
public final class DripLibLayoutIds {
    public static final int drip_layout_background_selection = R.layout.drip_layout_background_selection;
    public static final int item_color_picker_center = R.layout.item_color_picker_center;
    public static final int item_color_picker_end = R.layout.item_color_picker_end;
    public static final int item_color_picker_start = R.layout.item_color_picker_start;
    public static final int item_drip_image_center = R.layout.item_drip_image_center;
    public static final int item_drip_image_end = R.layout.item_drip_image_end;
    public static final int item_drip_image_start = R.layout.item_drip_image_start;
    public static final int item_drip_none = R.layout.item_drip_none;
    public static final int layout_color_selection = R.layout.layout_color_selection;
    public static final int view_drip_controller = R.layout.view_drip_controller;

    /**
     * Private constructor: the class only holds static ids and cannot be instantiated from
     * outside.
     */
    private DripLibLayoutIds() {
    }
}
