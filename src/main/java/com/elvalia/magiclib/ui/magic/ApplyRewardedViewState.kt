/*
 * Renders a rewarded-and-plus state by handing it to the fragment's bound rewarded view.
 */
package com.elvalia.magiclib.ui.magic

import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewState

internal fun applyRewardedViewState(
    fragment: MagicImageFragment,
    state: RewardedAndPlusViewState
) {
    fragment.binding.rewardedAndPlusView.setViewState(state)
}
