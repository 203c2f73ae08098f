/*
 * Reacts to a newly selected drip item. It hands the drip loader to the overlay view now or after
 * the next layout, stores the drip id in the saved state, and reports an editor step. It may then
 * show the drip-overlay onboarding.
 */
package com.elvalia.imagedriplib

import com.elvalia.imagedriplib.util.onboarding.OnBoardType
import com.elvalia.imagedriplib.view.main.model.Origin
import app.ui.drip.DripItemWrapper

/*
 * Selected drip item information updated.
 */
internal class DripItemWrapperObserver(
    private val fragment: ZenlaNiaEditFragment
) : (DripItemWrapper) -> Unit {

    override fun invoke(itemWrapper: DripItemWrapper) {
        fragment.binding.overlayView.let { overlayView ->
            if (overlayView.isLaidOut && overlayView.isLayoutRequested.not()) {
                fragment.binding.overlayView.setDripLoadResult(itemWrapper.dripItemViewState.dripLoader)
            } else {
                overlayView.addOnLayoutChangeListener(DripLoadLayoutListener(fragment, itemWrapper))
            }
        }

        // The id is null when the item has no data model or no drip.
        fragment.savedState.dripId = itemWrapper.dripItemViewState.dataModel?.drip?.dripId
        // A tapped drip is a step; one selected with refresh (at the start, by undo/redo) is not.
        fragment.mainViewModel?.onStep(fragment.savedState, fragment.zenlaNiaViewModel.viewStateChangeLiveData.value?.refreshAll == false)

        // A null data model gives a null origin, which is not NONE, so the onboarding check still
        // runs in that case.
        if (itemWrapper.dripItemViewState.dataModel?.origin != Origin.NONE) {
            if (fragment.savedState.dripSegmentationType == DripSegmentationType.DRIP_OVERLAY) {
                fragment.binding.gestureView.show(OnBoardType.DRIP_OVERLAY)
            }
        }
    }
}
