package com.elvalia.imagefxlib.selection;

import com.elvalia.imagefxlib.fxloader.FXLoadState;
import com.elvalia.imagefxlib.model.FXDataModel;

import org.jetbrains.annotations.NotNull;

/**
 * The loader starts null and may stay null until setLoader is called.
 */
public abstract class SelectionItem {
    @NotNull
    public final FXDataModel model;
    public FXLoadState loader;

    /**
     * The selected flag and the marker are not stored here.
     */
    public SelectionItem(FXDataModel model, boolean selected, SelectionConstructorMarker marker) {
        this.model = model;
        this.loader = null;
    }

    @NotNull
    public FXDataModel getModel() {
        return this.model;
    }

    public FXLoadState getLoader() {
        return this.loader;
    }

    public void setLoader(FXLoadState loader) {
        this.loader = loader;
    }

    /**
     * Empty here, so the selection state is not recorded.
     */
    public void setSelected(boolean selected) {
    }
}
