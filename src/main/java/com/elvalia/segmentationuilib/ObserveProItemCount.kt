/*
 * Forwards each pro item count from the background view model to the rewarded view model while the
 * fragment is resumed. collectLatest drops an unfinished handler when a newer count arrives.
 */
package com.elvalia.segmentationuilib

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeProItemCount(
    owner: SegmentationEditFragment,
    backgroundViewModel: ImageBackgroundViewModel,
) {
    owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        backgroundViewModel.proItemCountFlow.collectLatest { proItemCount ->
            owner.rewardedViewModel?.setProItemCount(proItemCount)
        }
    }
}
