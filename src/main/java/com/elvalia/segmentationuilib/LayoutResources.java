/*
 * Copies the module's R.layout ids into public static fields so other code reaches each
 * segmentation layout through this one class. ImageBackgroundAdjustmentView, for one, inflates
 * layout_adjustment_background through it.
 */
package com.elvalia.segmentationuilib;

/**
 * Layouts of the segmentation screens, by the names the views and the binding mapper use.
 */
public final class LayoutResources {
    /**
     * Each field holds exactly the R.layout id of the same name, so renaming a layout file means
     * renaming its field here too.
     */
    public static final int fragment_background_pager_item = R.layout.fragment_background_pager_item;
    public static final int fragment_segmentation_edit = R.layout.fragment_segmentation_edit;
    public static final int fragment_segmentation_main = R.layout.fragment_segmentation_main;
    public static final int fragment_spiral_pager_item = R.layout.fragment_spiral_pager_item;
    public static final int item_background_custom = R.layout.item_background_custom;
    public static final int item_background_image = R.layout.item_background_image;
    public static final int item_background_removal = R.layout.item_background_removal;
    public static final int item_shape_spiral = R.layout.item_shape_spiral;
    public static final int layout_adjustment_background = R.layout.layout_adjustment_background;
    public static final int layout_adjustment_spiral = R.layout.layout_adjustment_spiral;
    public static final int layout_background_selection = R.layout.layout_background_selection;
    public static final int layout_motion = R.layout.layout_motion;
    public static final int layout_spiral_selection = R.layout.layout_spiral_selection;
    public static final int view_segmentation_controller = R.layout.view_segmentation_controller;

    /**
     * The private constructor keeps the class from being instantiated; it only carries ids.
     */
    private LayoutResources() {
    }
}
