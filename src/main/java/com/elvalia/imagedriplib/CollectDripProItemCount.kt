package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects drip pro item count from the view model.
 */
private suspend fun collectDripProItemCount(fragment: ZenlaNiaEditFragment) {
    // If dripMainViewModel is null, each count is dropped, not held for later.
    fragment.zenlaNiaViewModel.proItemCount.collectLatest {
        fragment.dripMainViewModel?.updateDripProCount(it)
    }
}
