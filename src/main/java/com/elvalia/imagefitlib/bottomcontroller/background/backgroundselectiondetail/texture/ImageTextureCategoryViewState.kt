/*
 * Wraps the texture data that ImageTextureViewModel publishes as its category state.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataWrapper

data class ImageTextureCategoryViewState(
    val textureDataWrapper: TextureDataWrapper
)
