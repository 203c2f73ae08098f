/*
 * Keeps the preview's selected bitmap in step with the view model's bitmap state, suspending while
 * collection runs.
 */
package com.elvalia.magiclib.ui.magic

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeSelectedBitmap(fragment: MagicImageFragment) {
    fragment.viewModel.bitmapStateFlow.collectLatest { state ->
        applySelectedBitmap(fragment, state)
    }
}
