package com.elvalia.imagedriplib.view.drip.selection;

import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult;
import com.elvalia.imagedriplib.view.drip.model.DripDataModel;

import org.jetbrains.annotations.NotNull;

/**
 * Selectable drip item holding its data model and the loaded drip, if any.
 */
public abstract class DripSelectionItem {

    @NotNull
    public final DripDataModel dataModel;

    /**
     * Null while no drip has been loaded for this item; it is mutable and public, so it may be
     * replaced directly.
     */
    public DripLoadResult dripLoader;

    /**
     * isSelected and dripItemViewConfiguration are not stored. dripLoader always starts null, so
     * getDripLoader returns null until setDripLoader is called.
     */
    public DripSelectionItem(DripDataModel dataModel, boolean isSelected, DripItemViewConfiguration dripItemViewConfiguration) {
        this.dataModel = dataModel;
        dripLoader = null;
    }

    // No-op by default; subclasses may react to selection changes.
    public void setSelected(boolean isSelected) {
    }

    @NotNull
    public DripDataModel getDataModel() {
        return dataModel;
    }

    public DripLoadResult getDripLoader() {
        return dripLoader;
    }

    public void setDripLoader(DripLoadResult dripLoader) {
        this.dripLoader = dripLoader;
    }
}
