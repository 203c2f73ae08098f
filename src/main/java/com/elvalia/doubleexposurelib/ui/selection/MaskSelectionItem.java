/*
 * Keeps one mask model together with a load result that starts null and a selection flag that
 * starts false. Both of these fields are public and mutable, so the setters are not the only way
 * to change them.
 */
package com.elvalia.doubleexposurelib.ui.selection;

import com.elvalia.doubleexposurelib.maskloader.MaskResult;
import com.elvalia.doubleexposurelib.model.MaskDataModel;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a mask, its loaded result and its selection state.
 */
public abstract class MaskSelectionItem {
    /**
     * The mask is fixed for the item's life; only the loaded result and the selection can change
     * afterwards.
     */
    public MaskSelectionItem(MaskDataModel mask) {
        maskData = mask;
        loadedMask = null;
        isSelected = false;
    }

    @NotNull
    public final MaskDataModel maskData;

    /**
     * Null until setLoadedMask is called, so readers must handle a missing result.
     */
    public MaskResult loadedMask;

    public boolean isSelected;

    @NotNull
    public MaskDataModel getMaskData() {
        return maskData;
    }

    public void setLoadedMask(MaskResult loadedMask) {
        this.loadedMask = loadedMask;
    }

    public MaskResult getLoadedMask() {
        return loadedMask;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public boolean getSelected() {
        return isSelected;
    }
}
