/*
 * Forwards each non-null spiral category pager state to the spiral selection view. The fragment's
 * child fragment manager is passed so the pager can host its pages inside this fragment.
 */
package com.elvalia.segmentationuilib

import elrofen.SpiralCategoryPagerViewState

internal class SpiralCategoryObserver(
    private val fragment: SegmentationEditFragment,
) : (SpiralCategoryPagerViewState?) -> Unit {

    override fun invoke(spiralCategoryViewState: SpiralCategoryPagerViewState?) {
        if (spiralCategoryViewState == null) {
            return
        }
        with(fragment) {
            binding.segmentationControllerView.spiralSelectionView.setSpiralCategoryViewState(
                childFragmentManager = childFragmentManager,
                spiralCategoryPagerViewState = spiralCategoryViewState
            )
        }
    }
}
