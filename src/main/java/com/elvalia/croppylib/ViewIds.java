/*
 * Re-exports view ids of the crop screen's layout from the library's R class as constants of one
 * holder class, one field per view.
 */
package com.elvalia.croppylib;

/**
 * View ids of the crop screen's layout (fragment_image_crop) that its binding maps.
 */
public final class ViewIds {
    public static final int appBarLayout = R.id.appBarLayout;
    public static final int imageViewCancel = R.id.imageViewCancel;
    public static final int layoutBitmapSizeDisplayer = R.id.layoutBitmapSizeDisplayer;
    public static final int imageViewFlipVertical = R.id.imageViewFlipVertical;
    public static final int imageViewFlipHorizontal = R.id.imageViewFlipHorizontal;
    public static final int imageViewRotate = R.id.imageViewRotate;
    public static final int cropView = R.id.cropView;
    public static final int recyclerViewAspectRatios = R.id.recyclerViewAspectRatios;

    /**
     * The private constructor means the class only holds constants and is never instantiated.
     */
    private ViewIds() {
    }
}
