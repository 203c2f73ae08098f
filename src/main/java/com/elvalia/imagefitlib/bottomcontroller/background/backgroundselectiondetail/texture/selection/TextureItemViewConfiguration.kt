/*
 * Groups the size, corner radius, failure icon, selection mode and icon tint that texture item
 * views use.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

import android.graphics.Color
import com.elvalia.imagefitlib.R

/**
 * Width, height, radius and icon default to resource IDs, while iconTint is a color value.
 */
data class TextureItemViewConfiguration(
    val itemWidth: Int = R.dimen.textureSizeItem,
    val itemHeight: Int = R.dimen.textureSizeItem,
    val itemRadius: Int = R.dimen.textureItemRadius,
    val failedIconRes: Int = R.drawable.ic_error_24px,
    val textureSelectionMode: TextureSelectionMode = TextureSelectionMode.StrokeBorderState(),
    val iconTint: Int = Color.WHITE,
)
