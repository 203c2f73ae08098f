/*
 * Wraps the spiral category item states in one state object.
 */
package com.elvalia.segmentationuilib.views.spiral

import spiral2.SpiralCategoryItemViewState

data class SpiralCategoryViewState(
    val categoryItemViewStateList: List<SpiralCategoryItemViewState>
)
