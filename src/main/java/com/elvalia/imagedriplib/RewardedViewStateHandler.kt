/*
 * Passes a rewarded-and-plus view state straight to the fragment's rewarded view, with no other
 * processing.
 */
package com.elvalia.imagedriplib

import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewState

/*
 * Rewarded view state handled.
 */
internal suspend fun handleRewardedViewState(
    fragment: ZenlaNiaEditFragment,
    rewardedViewState: RewardedAndPlusViewState
) {
    fragment.binding.rewardedView.setViewState(rewardedViewState)
}
