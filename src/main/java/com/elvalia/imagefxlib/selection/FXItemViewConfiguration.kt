/*
 * Holds the size, corner radius, failure icon, selection style and icon tint for item views;
 * width, height and radius default to dimension resource ids, while iconTint is a color value.
 */
package com.elvalia.imagefxlib.selection

import android.graphics.Color
import com.elvalia.imagefxlib.R

data class FXItemViewConfiguration(
    val itemWidth: Int = R.dimen.backgroundSizeItem,
    val itemHeight: Int = R.dimen.backgroundSizeItem,
    val itemRadius: Int = R.dimen.backgroundItemRadius,
    val failedIconRes: Int = R.drawable.ic_error_24px,
    val fxSelectionMode: SelectionState = SelectionState.SelectionConfig(),
    val iconTint: Int = Color.WHITE
)
