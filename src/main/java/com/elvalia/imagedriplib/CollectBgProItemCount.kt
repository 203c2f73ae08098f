package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects background pro item count from the view model.
 */
private suspend fun collectBgProItemCount(fragment: ZenlaNiaEditFragment) {
    // If dripMainViewModel is null, each count is dropped, not held for later.
    fragment.imageBackgroundViewModel.proItemCountFlow.collectLatest {
        fragment.dripMainViewModel?.updateBgProCount(it)
    }
}
