/*
 * Suspends for as long as the pro-status flow runs. On each emission equal to true, it reselects
 * the item whose style id the fragment saved, using the current style index. Nothing happens when
 * there is no saved style id, no list state or no matching item.
 */
package com.elvalia.magiclib.ui.magic

import pro.AppProChecker
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

internal suspend fun observeProStatus(fragment: MagicImageFragment) {
    val appContext = fragment.requireContext().applicationContext
    AppProChecker.isAppProAsFlow(appContext)
        .filter { it == true }
        .collectLatest {
            // The view model may not be set up yet; then nothing is reselected.
            val viewModel = try {
                fragment.viewModel
            } catch (e: UninitializedPropertyAccessException) {
                null
            }
            if (viewModel != null) {
                // The saved state, not the view model's selection, decides which item is
                // reselected.
                val currentStyleId = fragment.fragmentSavedState.styleId
                if (currentStyleId != null) {
                    val items = viewModel.magicListState.value?.itemViewStateList
                    val itemToSelect = items?.firstOrNull { it.styleId == currentStyleId }
                    if (itemToSelect != null) {
                        viewModel.selectMagicItem(
                            itemToSelect,
                            false,
                            viewModel.styleIndex
                        )
                    }
                }
            }
        }
}
