package com.elvalia.segmentationuilib

import com.elvalia.melsavel.rewarded.RewardedResultDialogFragment
import kotlinx.coroutines.delay

internal suspend fun SegmentationEditFragment.showRewardedResultDialog() {
    // Wait briefly, then show the dialog only if the fragment is still attached
    delay(200)

    // The fragment may detach during the delay, and childFragmentManager needs an attached
    // fragment, so this check must follow the delay.
    if (activity == null || !isAdded || isDetached) {
        return
    }

    val dialogFragment = RewardedResultDialogFragment.create(
        isRewardEarned = true
    )

    dialogFragment.show(
        childFragmentManager,
        "RewardedResultDialogFragment"
    )
}
