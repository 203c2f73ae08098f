/*
 * Pushes every rewarded view state into its view, and returns immediately if there is no view
 * model.
 */
package com.elvalia.segmentationuilib

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SegmentationEditFragment.collectRewardedViewState() {
    rewardedViewModel?.readOnlyState?.collectLatest { rewardedViewState ->
        binding.rewardedAndPlusView.setViewState(rewardedViewState)
    }
}
