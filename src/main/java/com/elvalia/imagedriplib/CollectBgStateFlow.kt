package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects background state flow from the view model.
 */
private suspend fun collectBgStateFlow(fragment: ZenlaNiaEditFragment) {
    // Throws if dripMainViewModel is null, unlike the other collectors; the item counts as premium
    // when either the drip or the background selection is.
    fragment.dripMainViewModel!!.bgStateFlow.collectLatest {
        fragment.rewardedAndPlusViewModel?.setSelectedItemPremium(
            it.isSelectedDripItemPremium || it.isSelectedBgItemPremium
        )
    }
}
