/*
 * Pairs a category id and changed position with its spiral item states.
 */
package com.elvalia.segmentationuilib.views.spiral

import spiral2.SpiralItemViewState

data class ImageSpiralViewState(
    val categoryId: Int,
    val changedPosition: Int,
    val viewStateListSpiral: List<SpiralItemViewState>
)
