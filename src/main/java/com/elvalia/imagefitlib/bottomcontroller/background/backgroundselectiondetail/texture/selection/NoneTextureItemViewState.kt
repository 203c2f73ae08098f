/*
 * Holds the state of the "none" texture entry. The model and configuration are fixed and passed on
 * to TextureItemViewState, while the load result and selection flag can change after creation.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.TextureLoadState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel

/**
 * The adapter maps this type to the none-item layout, which shows a fixed icon instead of loading
 * a texture.
 */
data class NoneTextureItemViewState(
   override val textureDataModel: TextureDataModel,
   override var textureLoadResult: TextureLoadState? = null,
   override var isSelected: Boolean = false,
   override val textureItemViewConfiguration: TextureItemViewConfiguration
) : TextureItemViewState(
   textureDataModel = textureDataModel,
   textureItemViewConfiguration = textureItemViewConfiguration
)
