/*
 * Applies a loaded background to the segmentation screen and updates the related controls. A null
 * holder is ignored. The result is pushed to the segmentation view right away if it has settled
 * its layout; otherwise it is handed to a layout-change listener. The adjustment controls are then
 * updated from the background category, and the background id is saved in the fragment's saved
 * state.
 */
package com.elvalia.segmentationuilib

import backgroundloading.BackgroundLoadHolder
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult

internal class BackgroundLoadObserver(
    private val fragment: SegmentationEditFragment,
) : (BackgroundLoadHolder?) -> Unit {

    override fun invoke(backgroundLoadHolder: BackgroundLoadHolder?) {
        if (backgroundLoadHolder == null) {
            return
        }
        val backgroundItemViewState = backgroundLoadHolder.backgroundItemViewState
        with(fragment) {
            // A view that is laid out and has no pending layout request has final dimensions, so
            // the result can be applied now; otherwise applying it waits for the next layout pass.
            if (binding.segmentationView.isLaidOut && !binding.segmentationView.isLayoutRequested) {
                binding.segmentationView.setBackgroundLoadResult(backgroundItemViewState.backgroundResult)
            } else {
                binding.segmentationView.addOnLayoutChangeListener(
                    BackgroundLayoutChangeListener(
                        fragment = this,
                        backgroundLoadHolder = backgroundLoadHolder
                    )
                )
            }

            // A null hideAdjustmentView counts as false here.
            binding.segmentationView.setBackgroundModuleBackgroundCategory(
                backgroundItemViewState.sourceModel.backgroundCategory.hideAdjustmentView == true
            )

            if (savedState.segmentationType == SegmentationType.BACKGROUND) {
                // For example, a Success result hides the icon even when hideAdjustmentView is
                // false.
                binding.segmentationControllerView.setBackgroundAdjustIconVisibility(
                    isVisible = backgroundItemViewState.backgroundResult !is BackgroundResult.Success && backgroundItemViewState.sourceModel.backgroundCategory.hideAdjustmentView != true
                )
                // Both seek bars go back to zero whenever a new background arrives in background
                // mode.
                binding.segmentationControllerView.backgroundAdjustmentView.binding.shadowSeekBar.progress =
                    0
                binding.segmentationControllerView.backgroundAdjustmentView.binding.blurSeekBar.progress =
                    0
            }

            // This is null when there is no result or the result has no item.
            savedState.backgroundId =
                backgroundItemViewState.backgroundResult?.backgroundItem?.backgroundId
        }
    }
}
