/*
 * Observes the background pager state. Null emissions are ignored; otherwise the state and the
 * fragment's child fragment manager go to the background selection view. It is registered only in
 * background mode.
 */
package com.elvalia.segmentationuilib

import pagerstate.BackgroundCategoryPagerViewState

internal class BackgroundCategoryAction(
    private val owner: SegmentationEditFragment,
) : Function1<BackgroundCategoryPagerViewState?, Unit> {

    override fun invoke(backgroundCategoryPagerViewState: BackgroundCategoryPagerViewState?) {
        if (backgroundCategoryPagerViewState == null) return
        owner.binding.segmentationControllerView.backgroundSelectionView.setBackgroundCategoryViewState(
            owner.childFragmentManager,
            backgroundCategoryPagerViewState
        )
    }
}
