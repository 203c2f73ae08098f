/*
 * Mirrors the filter library's R.layout ids under the same names: the fragment, the controller,
 * one list view per tab and the item layouts those lists inflate.
 */
package com.elvalia.imagefilterlib;

/**
 * Layouts of the filter screen, as its views and adapters inflate them.
 */
public final class ResourceIds {
    public static final int fragment_image_filter = R.layout.fragment_image_filter;
    public static final int item_adjust_list = R.layout.item_adjust_list;
    public static final int item_filter_list = R.layout.item_filter_list;
    /**
     * Filter, glitch and overlay each have a separate _none item layout besides their regular
     * item; adjust has only the regular one.
     */
    public static final int item_filter_list_none = R.layout.item_filter_list_none;
    public static final int item_glitch_list = R.layout.item_glitch_list;
    public static final int item_glitch_list_none = R.layout.item_glitch_list_none;
    public static final int item_overlay_list = R.layout.item_overlay_list;
    public static final int item_overlay_list_none = R.layout.item_overlay_list_none;
    public static final int view_adjust_list = R.layout.view_adjust_list;
    public static final int view_filter_controller = R.layout.view_filter_controller;
    public static final int view_filter_list = R.layout.view_filter_list;
    public static final int view_glitch_list = R.layout.view_glitch_list;
    public static final int view_overlay_list = R.layout.view_overlay_list;

    /**
     * Private constructor: the class holds static ids only and cannot be instantiated from
     * outside.
     */
    private ResourceIds() {
    }
}
