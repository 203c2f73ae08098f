/*
 * Display settings for one background list item: sizes and corner radii default to library
 * dimension ids, the failure icon to a drawable id, and selection to a Preset mode.
 */
package com.elvalia.imagedriplib.view.background.selection

import com.elvalia.imagedriplib.DimensionIds
import com.elvalia.imagedriplib.DrawableIds

data class BackgroundItemViewConfiguration(
    val itemWidth: Int = DimensionIds.backgroundSizeItem,
    val itemHeight: Int = DimensionIds.backgroundSizeItem,
    val itemRadius: Int = DimensionIds.backgroundItemBorderRadius,
    val itemImgRadius: Int = DimensionIds.backgroundItemImgBorderRadius,
    val failedIconRes: Int = DrawableIds.ic_error_24px,
    val backgroundSelectionMode: BackgroundSelection = BackgroundSelection.Preset(),
    val iconTint: Int = -0x1
)
