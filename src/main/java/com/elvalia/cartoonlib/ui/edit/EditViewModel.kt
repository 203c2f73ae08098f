/*
 * Holds the edit screen's state as StateFlows: the category keyboard, one page flow per category,
 * the selected item, a split item download state, toolbar flags and a scroll target. On creation
 * it resets shared id registries when there is no saved bundle. It then loads the initial state on
 * the IO dispatcher through EditViewModelStateLoader, and combines selection, category load state
 * and the loading flag to report item views and rebuild the toolbar. Item and split color clicks
 * replace the affected pages immutably, moving isSelected and color data, and then start a
 * download of the chosen item.
 */
package com.elvalia.cartoonlib.ui.edit

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.edit.items.ColorItemViewState
import app.edit.items.DrawItem
import app.edit.items.SelectedItemData
import app.labels.NoneLabel
import app.labels.TitledLabel
import app.rewarded.ItemIdRegistry
import com.elvalia.cartoonlib.core.data.DeeplinkData
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadFactory
import com.elvalia.cartoonlib.ui.process.ErasedCartoonCreator
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadState
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseDrawData
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BeforeAfterDrawData
import com.elvalia.cartoonlib.ui.edit.view.keyboard.KeyboardState
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.ColorPageItems
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.PageItems
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.SplitPageItems
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.StandardPageItems
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.createFileBox
import com.elvalia.payboxlib.PayBoxInstance
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import viewclick.ToolbarState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update

class EditViewModel(
    appContext: Context,
    fragmentData: EditFragmentData,
    bundle: Bundle?,
) : ViewModel() {

    /**
     * Starts as the fragment's data; being a var it can be replaced later.
     */
    var appData: ToonAppData = fragmentData.toonAppData

    /**
     * Caches for seven days in the external directory; onCleared destroys it, so it must not be
     * used after the ViewModel is cleared.
     */
    private val fileBox = createFileBox(
        appContext,
        FileBoxConfig(
            cacheTimeInMillis = TimeUnit.DAYS.toMillis(7),
            directoryType = DirectoryType.EXTERNAL
        )
    )

    /**
     * Built on first use and shares the ViewModel's fileBox.
     */
    internal val downloadFactory by lazy { DownloadFactory(fileBox) }

    /**
     * Built on first use; the provider is invoked once to produce the loader.
     */
    internal val dataLoader by lazy { DataLoaderProvider(appContext).invoke() }

    /**
     * getPageItemsFlowByCategoryId suspends until this leaves Empty before it reads pageFlows.
     */
    internal val categoryListState = MutableStateFlow<KeyboardState>(KeyboardState.Empty)
    val categoryList = categoryListState.asStateFlow()

    /**
     * Keyed by category id; every change in this file replaces a page through update with a copied
     * list rather than mutating it.
     */
    internal val pageFlows = HashMap<String, MutableStateFlow<PageItems>>()

    /**
     * One of the three inputs of the combine in init, so every change re-runs the toolbar and
     * analytics logic.
     */
    internal val selectedItemState = MutableStateFlow(SelectedItemData.EMPTY)

    /**
     * Null until some download state for a split item is published.
     */
    internal val splitItemState = MutableStateFlow<DownloadState<DrawItem<BaseDrawData>>?>(null)
    val splitItem = splitItemState.asStateFlow()

    /**
     * The toolbar's anyItemOpened is true only while this is Success.
     */
    internal val categoryState = MutableStateFlow<LoadState>(LoadState.Idle)

    /**
     * All four flags stay false until the combine first runs.
     */
    private val toolbarState = MutableStateFlow(ToolbarState(false, false, false, false))
    val toolbar = toolbarState.asStateFlow()

    /**
     * Set to the id of a pro item that a non-subscriber has selected and that is not in
     * ItemIdRegistry.
     */
    internal val scrollToItemState = MutableStateFlow("")
    val scrollToItem = scrollToItemState.asStateFlow()

    /**
     * The combine ignores its value, so it only serves to make the toolbar be recomputed when it
     * changes.
     */
    internal val loadingState = MutableStateFlow(value = false)

    /**
     * Snapshot of the current selection; with nothing selected it carries whatever
     * SelectedItemData.EMPTY holds.
     */
    fun createDeeplinkData(): DeeplinkData {
        val selectedItemData = selectedItemState.value

        val categoryId = selectedItemData.categoryId
        val itemId = selectedItemData.itemId

        return DeeplinkData(categoryId, itemId)
    }

    /**
     * Waits until the keyboard has been loaded, then returns the category's flow, or null if none
     * is registered; the caller's T must match the page type stored for that category.
     */
    suspend fun <T : PageItems> getPageItemsFlowByCategoryId(
        categoryId: String
    ): Flow<T>? {
        categoryList.first { it !is KeyboardState.Empty }
        return pageFlows[categoryId] as Flow<T>?
    }

    init {
        // A null bundle means a fresh start rather than a restore, so the global item id registry
        // and the set of reported views are emptied. After a restore they are kept, so already
        // reported items are not reported again.
        if (bundle == null) {
            ItemIdRegistry.getItemIds().clear()
            ErasedCartoonCreator.erasedIds.clear()
        }

        // Runs in viewModelScope, so the load is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                EditViewModelStateLoader(this@EditViewModel, bundle, fragmentData).invoke()
            }
        }

        // StateFlows emit their current values at once, so this runs immediately with EMPTY, Idle
        // and false, and again on any later change.
        combine(
            selectedItemState,
            categoryState,
            loadingState
        )
        { selectedItemData, categoryState, _ ->
            val categoryId = selectedItemData.categoryId
            val itemId = selectedItemData.itemId

            // Report each viewed item only once
            val id = categoryId + itemId
            // The key is the plain concatenation, e.g. category "cat" and item "7" give "cat7".
            // The set lives in ErasedCartoonCreator, so it outlives this ViewModel until the next
            // fresh start.
            if (id !in ErasedCartoonCreator.erasedIds) {
                ErasedCartoonCreator.erasedIds.add(id)
                AnalyticsEventBox.sendEvent(
                    "itemView",
                    "tmplId" to itemId,
                    "catId" to categoryId,
                )
            }

            // Takes only the first emitted subscription value; null data counts as not subscribed.
            val subscriptionData = PayBoxInstance.getSubscriptionData().first()
            val isSubscribed = (subscriptionData?.isPro == true)
            val anyItemOpened = categoryState is LoadState.Success
            val isPro = selectedItemData.isPro

            val itemInList = itemId in ItemIdRegistry.getItemIds()

            toolbarState.value = ToolbarState(
                isSubscribed = isSubscribed,
                anyItemOpened = anyItemOpened,
                isPro = isPro,
                itemInList = itemInList
            )

            // Example: isPro true, isSubscribed false and the id absent from the registry sets
            // scrollToItem to that id; every other case leaves it unchanged.
            if (isPro && !isSubscribed) {
                val isDownloaded = itemId in ItemIdRegistry.getItemIds()
                if (!isDownloaded) {
                    scrollToItemState.value = itemId
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Adjusts split page colors, moves the selection from the previous item to this one, then
     * downloads it.
     */
    fun onItemClick(item: DrawItem<out BaseDrawData>) {
        viewModelScope.launch {

            val prevSelectedItem = selectedItemState.value

            val selectedCategoryId = prevSelectedItem.categoryId
            val noneColor = NoneLabel.NONE


            // Entering another category with a before/after item resets every item of that page to
            // NoneLabel.NONE and marks only the color with id "cNone" selected.
            if (prevSelectedItem.categoryId != item.categoryId && item.drawData is BeforeAfterDrawData) {
                pageFlows[item.categoryId]?.update { page ->
                    if (page is SplitPageItems) page.copy(
                        itemList = page.itemList.map { drawItem ->
                            drawItem.copy(
                                drawData = (drawItem.drawData as BeforeAfterDrawData).copy(
                                    colorData = noneColor
                                )
                            )
                        },
                        colorList = page.colorList.map { colorItem ->
                            colorItem.copy(isSelected = colorItem.itemId == "cNone")
                        }
                    ) else page
                }
            } else if (item.drawData !is BeforeAfterDrawData) {
                // Choosing a non before/after item clears the colors of the previously selected
                // category's split page, leaving no color selected.
                pageFlows[selectedCategoryId]?.update { page ->
                    if (page is SplitPageItems) page.copy(
                        itemList = page.itemList.map { drawItem ->
                            drawItem.copy(
                                drawData = (drawItem.drawData as BeforeAfterDrawData).copy(
                                    colorData = noneColor
                                )
                            )
                        },
                        colorList = page.colorList.map { colorItem ->
                            colorItem.copy(isSelected = false)
                        }
                    ) else page
                }
            }

            // Uses the previous ids, so it must run before selectedItemState is overwritten; in
            // the same category the next update re-marks the new item.
            pageFlows[selectedCategoryId]?.update { page ->
                applyItemSelection(page, prevSelectedItem.itemId, isSelected = false)
            }

            selectedItemState.value = SelectedItemData(
                item.categoryId,
                item.itemId,
                item.isPro
            )

            pageFlows[item.categoryId]?.update { page ->
                applyItemSelection(page, item.itemId, isSelected = true)
            }

            // Started in its own coroutine, so this click handler does not wait for the download.
            download(this@EditViewModel, item)
        }
    }

    /**
     * Applies a split color to a category, first moving the selection into that category if
     * needed, then downloads the selected item with the new color.
     */
    fun onSplitColorClick(viewState: ColorItemViewState) {
        viewModelScope.launch {
            val selectedItemData = selectedItemState.value

            if (selectedItemData.categoryId != viewState.categoryId) {
                // Does nothing when that category has no page or no items.
                selectFirstSplitItem(this@EditViewModel, selectedItemData, viewState.categoryId)
            }

            // Every item of the page gets the clicked color, and only the clicked color is marked
            // selected.
            pageFlows[viewState.categoryId]?.update { page ->
                if (page is SplitPageItems) page.copy(
                    itemList = page.itemList.map { drawItem ->
                        drawItem.copy(
                            drawData = (drawItem.drawData as BeforeAfterDrawData).copy(
                                colorData = viewState.drawData.colorData as TitledLabel
                            )
                        )
                    },
                    colorList = page.colorList.map { colorItem ->
                        colorItem.copy(isSelected = colorItem.itemId == viewState.itemId)
                    }
                ) else page
            }

            // Read again because selectFirstSplitItem may have just changed the selection.
            val updatedSelectedItemData = selectedItemState.value
            val pageItems = pageFlows[viewState.categoryId]?.value
            val drawItem = pageItems?.itemList?.firstOrNull { item ->
                item.itemId == updatedSelectedItemData.itemId
            }

            // Nothing is downloaded when the selected item is not in this category's page.
            drawItem?.let { download(this@EditViewModel, it) }
        }
    }

    override fun onCleared() {
        fileBox.destroy()
        super.onCleared()
    }

    companion object {

        /**
         * Runs editViewModel.download(item) in a fresh coroutine of the ViewModel's scope so the
         * caller returns at once.
         */
        private fun download(editViewModel: EditViewModel, item: DrawItem<out BaseDrawData>) {
            editViewModel.viewModelScope.launch {
                editViewModel.download(item)
            }
        }

        /**
         * Moves the selection to the first item of the given color category, deselecting the
         * previous item first.
         */
        suspend fun selectFirstSplitItem(
            editViewModel: EditViewModel,
            selectedItemData: SelectedItemData,
            colorCategoryId: String
        ) {
            val pageItems = editViewModel.pageFlows[colorCategoryId]
            // Returns without any change when the category has no page or an empty item list.
            val drawItem = pageItems?.value?.itemList?.firstOrNull() ?: return

            editViewModel.pageFlows[selectedItemData.categoryId]?.update { page ->
                applyItemSelection(page, selectedItemData.itemId, isSelected = false)
            }

            editViewModel.selectedItemState.value = SelectedItemData(
                categoryId = drawItem.categoryId,
                itemId = drawItem.itemId,
                isPro = drawItem.isPro
            )

            editViewModel.pageFlows[drawItem.categoryId]?.update { page ->
                applyItemSelection(page, drawItem.itemId, isSelected = true)
            }
        }

        /**
         * Returns a copy where only items with the matching id get the new isSelected value.
         * Example: selecting "a" in [a=false, b=true] gives [a=true, b=true], so the caller must
         * deselect the old item separately. The when has no else branch, so it covers PageItems
         * through these three types alone.
         */
        fun applyItemSelection(pageItems: PageItems, itemId: String, isSelected: Boolean): PageItems {
            return when (pageItems) {
                is SplitPageItems -> pageItems.copy(itemList = pageItems.itemList.map {
                    if (it.itemId == itemId) it.copy(isSelected = isSelected) else it
                })
                is StandardPageItems -> pageItems.copy(itemList = pageItems.itemList.map {
                    if (it.itemId == itemId) it.copy(isSelected = isSelected) else it
                })
                is ColorPageItems -> pageItems.copy(itemList = pageItems.itemList.map {
                    if (it.itemId == itemId) it.copy(isSelected = isSelected) else it
                })
            }
        }
    }
}
