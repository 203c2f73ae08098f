package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.TextureLoadState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel

/**
 * Item view model for a texture item.
 */
sealed class TextureItemViewState(
    /**
     * Texture data model of this item.
     */
    open val textureDataModel: TextureDataModel,
    open val textureItemViewConfiguration: TextureItemViewConfiguration
) {
    /**
     * Load result of the texture; null until set.
     */
    open var textureLoadResult: TextureLoadState? = null

    open var isSelected: Boolean = false
}
