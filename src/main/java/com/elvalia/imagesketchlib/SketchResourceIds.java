/*
 * Exposes eight layout ids from this module's R class as public static int constants, each
 * carrying the R.layout value of the same name.
 */
package com.elvalia.imagesketchlib;

/**
 * Layouts of the sketch screen that its fragment, views, adapters and binder mapper inflate.
 */
public final class SketchResourceIds {
    public static final int fragment_sketch_edit = R.layout.fragment_sketch_edit;
    public static final int item_sketch_background = R.layout.item_sketch_background;
    public static final int item_sketch_color = R.layout.item_sketch_color;
    public static final int item_sketch_mode = R.layout.item_sketch_mode;
    public static final int layout_sketch_edit = R.layout.layout_sketch_edit;
    public static final int layout_sketch_mode = R.layout.layout_sketch_mode;
    public static final int layout_sketch_progress_controller = R.layout.layout_sketch_progress_controller;
    public static final int view_sketch_mode = R.layout.view_sketch_mode;

    /**
     * Private, so the class cannot be constructed from other code; only its static fields are
     * reachable.
     */
    private SketchResourceIds() {
    }
}
