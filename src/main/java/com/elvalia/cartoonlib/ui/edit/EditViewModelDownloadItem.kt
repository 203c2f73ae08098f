/*
 * Downloads one draw item in the background and mirrors each download state into the keyboard page
 * of that item's category. The work first waits for categoryState to report LoadState.Success,
 * then collects the download flow. Each emission rewrites the matching page flow in pageFlows.
 * When a download succeeds for the currently selected item, that state is also published to
 * splitItemState.
 */
package com.elvalia.cartoonlib.ui.edit

import androidx.lifecycle.viewModelScope
import app.edit.items.DrawItem
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseDrawData
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.ColorPageItems
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.SplitPageItems
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.StandardPageItems
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal fun EditViewModel.download(item: DrawItem<out BaseDrawData>) {
    viewModelScope.launch {
        // Both the wait and the collection run on the IO dispatcher inside viewModelScope, so both
        // are cancelled together with the view model.
        withContext(Dispatchers.IO) {
            /**
             * We only wait until the end of the partial download process of category.
             * After that we can follow and show the download status of the item.
             */
            categoryState.filter {
                // first() suspends until a Success value arrives and then stops collecting
                // categoryState, so later category states do not repeat this wait.
                it is LoadState.Success
            }.first()

            // collect runs for every state the factory emits. If pageFlows has no entry for the
            // category ID, the safe call skips the page update, but the selection check below
            // still runs.
            downloadFactory.download(item).collect { mergedDownloadData ->
                pageFlows[mergedDownloadData.item.categoryId]?.update { pageItems ->
                    when (pageItems) {
                        is StandardPageItems -> {
                            // Only the item with the matching ID changes; it shows loading while
                            // the download is partial.
                            val newItems = pageItems.itemList.map { iconItem ->
                                if (iconItem.itemId == mergedDownloadData.item.itemId) {
                                    iconItem.copy(
                                        isLoading = mergedDownloadData.isPartial(),
                                        isError = mergedDownloadData.isError()
                                    )
                                } else {
                                    iconItem
                                }
                            }
                            pageItems.copy(itemList = newItems)
                        }

                        is SplitPageItems -> {
                            // This is the same per-item rewrite as for standard pages: a partial
                            // state sets isLoading to true, and the next non-partial state clears
                            // it again.
                            val newItems = pageItems.itemList.map { iconItem ->
                                if (iconItem.itemId == mergedDownloadData.item.itemId) {
                                    iconItem.copy(
                                        isLoading = mergedDownloadData.isPartial(),
                                        isError = mergedDownloadData.isError()
                                    )
                                } else {
                                    iconItem
                                }
                            }
                            pageItems.copy(itemList = newItems)
                        }

                        is ColorPageItems -> {
                            // Color pages are returned unchanged, so download states never alter
                            // them.
                            pageItems
                        }
                    }
                }

                // The selection is read again on every emission, so a selection change made during
                // the download is taken into account.
                val selectedItemData = selectedItemState.value

                // Only a successful state for the selected item with the same category is
                // forwarded. Partial or error states, and other items, leave splitItemState as it
                // is.
                if (mergedDownloadData.isSuccess() &&
                    mergedDownloadData.item.itemId == selectedItemData.itemId &&
                    mergedDownloadData.item.categoryId == selectedItemData.categoryId
                ) {
                    // The cast widens the out-projected item type to the type splitItemState
                    // holds, and it is unchecked at runtime.
                    @Suppress("UNCHECKED_CAST")
                    splitItemState.value = mergedDownloadData as DownloadState<DrawItem<BaseDrawData>>
                }
            }
        }
    }
}
