/*
 * Feeds each rewarded view model state to the rewarded view, and returns at once when the model or
 * its state is null.
 */
package com.elvalia.magiclib.ui.magic

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeRewardedState(fragment: MagicImageFragment) {
    fragment.rewardedViewModel?.readOnlyState?.collectLatest { state ->
        applyRewardedViewState(fragment, state)
    }
}
