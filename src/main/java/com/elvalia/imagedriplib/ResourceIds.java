/*
 * Mirrors the drip library's R.id view ids under the same names, so bindings and views look them
 * up through one holder.
 */
package com.elvalia.imagedriplib;

/**
 * View ids of the drip screen's layouts that its bindings look up.
 */
public final class ResourceIds {
    public static final int backgroundSelectionView = R.id.backgroundSelectionView;
    public static final int colorPickerRecyclerView = R.id.colorPickerRecyclerView;
    public static final int containerItem = R.id.containerItem;
    public static final int dripdRecyclerView = R.id.dripdRecyclerView;
    public static final int imageViewPreview = R.id.imageViewPreview;
    public static final int imgDone = R.id.imgDone;
    public static final int recyclerViewColorSelection = R.id.recyclerViewColorSelection;
    public static final int startSpace = R.id.startSpace;
    public static final int zenlaNiaSelectionView = R.id.zenlaNiaSelectionView;

    /**
     * Private constructor: a holder of static ids only, not instantiable from outside.
     */
    private ResourceIds() {
    }
}
