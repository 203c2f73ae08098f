package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects background state flow from the view model.
 */
internal suspend fun collectBgStateFlow(fragment: ZenlaNiaEditFragment) {
    // Throws if mainViewModel is null, unlike the other collectors; the item counts as premium
    // when either the drip or the background selection is.
    fragment.mainViewModel!!.bgStateFlow.collectLatest {
        fragment.rewardedAndPlusViewModel?.setSelectedItemPremium(
            it.isSelectedDripItemPremium || it.isSelectedBgItemPremium
        )
    }
}
