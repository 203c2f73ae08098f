package com.elvalia.portraitlib.view.portrait.selection.portrait;

import com.elvalia.portraitlib.view.portrait.model.PortraitDataModel;
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult;

import org.jetbrains.annotations.NotNull;

public abstract class PortraitSelectionItem
{
    @NotNull
    public final PortraitDataModel dataModel;

    /**
     * Null until setLoader is called; getLoader returns whatever was last set, including null.
     */
    public PortraitLoadResult loader;

    @NotNull
    public PortraitDataModel getDataModel() {
        return dataModel;
    }

    public PortraitLoadResult getLoader() {
        return this.loader;
    }

    public void setLoader(PortraitLoadResult portraitLoadResult) {
        this.loader = portraitLoadResult;
    }

    public void setLoading(boolean loading) {
    }

    /**
     * The loader always starts null, so callers must handle a missing result until setLoader runs.
     */
    public PortraitSelectionItem(PortraitDataModel dataModel, PortraitItemViewConfiguration portraitItemViewConfiguration) {
        this.dataModel = dataModel;
        this.loader = null;
    }
}
