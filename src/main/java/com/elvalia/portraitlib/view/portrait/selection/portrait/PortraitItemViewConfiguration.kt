/*
 * Groups the sizing, failure icon, selection mode and tint settings that the adapter passes to
 * each portrait item holder.
 */
package com.elvalia.portraitlib.view.portrait.selection.portrait

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.elvalia.portraitlib.R

data class PortraitItemViewConfiguration(
    val itemWidth: Int = R.dimen.backgroundSizeItem,

    val itemHeight: Int = R.dimen.backgroundSizeItem,

    val itemRadius: Int = R.dimen.backgroundItemBorderRadius,

    @DrawableRes
    val failedIconRes: Int = R.drawable.ic_error_24px,

    val portraitSelectionMode: PortraitSelectionState = PortraitSelectionState.SelectionConfig(),

    @ColorInt
    val iconTint: Int = Color.WHITE
)
