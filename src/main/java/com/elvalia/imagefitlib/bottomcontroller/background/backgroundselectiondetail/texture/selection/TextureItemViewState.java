package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.TextureLoadState;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel;

import org.jetbrains.annotations.NotNull;

/**
 * Item view model for a texture item.
 */
public abstract class TextureItemViewState {

    /**
     * Texture data model of this item.
     */
    @NotNull
    public final TextureDataModel textureDataModel;

    /**
     * Load result of the texture; null until set.
     */
    public TextureLoadState textureLoadResult;

    /**
     * The data model is fixed for the item's lifetime; only the load result changes, through
     * setTextureLoadResult.
     */
    public TextureItemViewState(TextureDataModel textureDataModel, TextureItemViewConfiguration config)
    {
        this.textureDataModel = textureDataModel;
        this.textureLoadResult = null;
    }


    public void setSelected(boolean value) {

    }

    //region Getters

    /**
     * Get texture data model.
     */
    @NotNull
    public TextureDataModel getTextureDataModel() {
        return this.textureDataModel;
    }

    /**
     * Get texture load result.
     */
    public TextureLoadState getTextureLoadResult() {
        return this.textureLoadResult;
    }

    /**
     * Set texture load result.
     */
    public void setTextureLoadResult(TextureLoadState textureLoadResult) {
        // Passing null puts the item back in its initial state, so getTextureLoadResult returns
        // null again.
        this.textureLoadResult = textureLoadResult;
    }
    //endregion
}
