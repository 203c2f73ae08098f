/*
 * Feeds the spiral model's pro item count into the rewarded view model while the fragment is
 * resumed.
 */
package com.elvalia.segmentationuilib

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SegmentationEditFragment.collectSpiralLifecycle(model: ImageSpiralViewModel) {
    // Collection stops when the fragment leaves RESUMED and restarts on its return; the call
    // suspends until the lifecycle is destroyed.
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // A new count cancels any update still running for the old one; nothing happens if
        // rewardedViewModel is null.
        model.proItemCountState.collectLatest {
            rewardedViewModel?.setProItemCount(
                count = it
            )
        }
    }
}
