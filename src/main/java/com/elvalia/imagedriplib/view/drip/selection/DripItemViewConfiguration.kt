package com.elvalia.imagedriplib.view.drip.selection

import com.elvalia.imagedriplib.DimensionIds
import com.elvalia.imagedriplib.DrawableIds

/**
 * How a drip item of the selection row looks: its size, corner radii (dimension resource ids),
 * failed-load icon and tint, and the selection border.
 */
data class DripItemViewConfiguration(
    val itemWidth: Int = DimensionIds.backgroundSizeItem,
    val itemHeight: Int = DimensionIds.backgroundSizeItem,
    val itemRadius: Int = DimensionIds.backgroundItemBorderRadius,
    val itemImgRadius: Int = DimensionIds.backgroundItemImgBorderRadius,
    val failedIconRes: Int = DrawableIds.ic_error_24px,
    val dripSelectionMode: DripSelectionLayout = DripSelectionLayout.Params(),
    val iconTint: Int = -0x1,
    val imageSize: Int = 0
)
