package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects rewarded and plus state from the view model.
 */
private suspend fun collectRewardedAndPlusState(fragment: ZenlaNiaEditFragment) {
    // Returns at once without collecting if either the view model or its state is null.
    fragment.rewardedAndPlusViewModel?.readOnlyState?.collectLatest(RewardedStateCollector(fragment))
}
