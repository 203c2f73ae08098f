/*
 * View state for one image texture cell. It overrides the base fields and passes the model and
 * configuration up to TextureItemViewState. Load result and selection stay mutable, starting as no
 * result and unselected.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.TextureLoadState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel

data class ImageTextureItemViewState(
    override val textureDataModel: TextureDataModel,
    override var textureLoadResult: TextureLoadState? = null,
    override var isSelected: Boolean = false,
    override val textureItemViewConfiguration: TextureItemViewConfiguration
) : TextureItemViewState(textureDataModel, textureItemViewConfiguration)
