package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

import android.graphics.Color
import com.elvalia.imagefitlib.DimenResources
import com.elvalia.imagefitlib.DrawableResources

/**
 * Shared by the adapter with every view holder. Width and height default to the same dimension, so
 * items are square.
 */
data class TextureItemViewConfiguration(
    val itemWidth: Int = DimenResources.textureSizeItem,
    val itemHeight: Int = DimenResources.textureSizeItem,
    val itemRadius: Int = DimenResources.textureItemRadius,
    val failedIconRes: Int = DrawableResources.ic_error_24px,
    val textureSelectionMode: TextureItemViewState2 = TextureItemViewState2.StrokeBorderState(),
    val iconTint: Int = Color.WHITE,
)
