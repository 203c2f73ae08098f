/*
 * Builds the selectable item list for the poster screen from zalvevex data and loads each chosen
 * item's image through an asset or remote loader. In init, a file box with a seven-day cache backs
 * both the data source and the remote loader. Each finished data emission rebuilds the item list,
 * counts PRO items into proItemCountFlow and picks an item. selectItem marks the selection,
 * publishes it on selectionState, and reuses or starts a load whose result returns through
 * onItemLoaded, which updates itemViewStates and may emit scrollEvents. selectedIndex is the state
 * that ties these steps together, and LiveData values are set on the main thread.
 */
package com.elvalia.imageposterlib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.createFileBox
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.gpuimage.FilterState
import com.elvalia.imageposterlib.itemloader.AssetItemLoader
import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import com.elvalia.imageposterlib.itemloader.RemoteItemLoader
import com.elvalia.imageposterlib.zalvevex.AvailableType
import com.elvalia.imageposterlib.zalvevex.DataLoader
import com.elvalia.imageposterlib.model.Origin
import com.elvalia.imageposterlib.segmentation.SegmentationLoader
import com.elvalia.imageposterlib.ui.selection.ImageItemViewState
import com.elvalia.imageposterlib.ui.selection.ItemViewState
import com.elvalia.japperlib.core.Zalvevex
import app.ext.addDisposable
import app.ext.clearDisposables
import filebox.FileBoxWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import zalvevex.facade.ZalvevexDataSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.poster.state.PosterItemState
import app.poster.state.PosterSelectionState

class PosterItemViewModel(
    segmentationLoader: SegmentationLoader,
    gpuImageLoader: GPUImageLoader,
    imagePosterRequestData: ImagePosterRequestData?,
    app: Application
) : AndroidViewModel(app) {

    /**
     * Holds the data subscription and every item load started by selectItem, so onCleared can stop
     * them together.
     */
    private val compositeDisposable = CompositeDisposable()

    private val zalvevex: Zalvevex

    private val assetItemLoader: AssetItemLoader
    private val remoteItemLoader: RemoteItemLoader

    val itemViewStates: MutableLiveData<ItemSelectionViewState> = MutableLiveData()
    val selectionState: MutableLiveData<PosterItemState> = MutableLiveData()
    val scrollEvents: MutableLiveData<PosterSelectionState> = MutableLiveData()

    /**
     * Index of the selected item in the current list, or -1 when nothing is selected; selectItem
     * ignores a request for this same index.
     */
    private var selectedIndex: Int = -1

    /**
     * Number of PRO items in the latest data emission; it stays 0 until data arrives.
     */
    private val _proItemCount = MutableStateFlow(0)
    val proItemCountFlow: StateFlow<Int> = _proItemCount.asStateFlow()

    init {
        val daysExpired = 7L
        val fileBox =
            createFileBox(
                app,
                FileBoxConfig(
                    cacheTimeInMillis = TimeUnit.DAYS.toMillis(daysExpired),
                    directoryType = DirectoryType.EXTERNAL,
                )
            )

        zalvevex = Zalvevex(ZalvevexDataSource(app.applicationContext, fileBox, GsonBuilder().create()))
        val zalvevexDataLoader = DataLoader(zalvevex)
        // The same file box backs the zalvevex data source and, through this wrapper, the remote
        // item loader.
        val fileBoxWrapper = FileBoxWrapper(fileBox)

        assetItemLoader = AssetItemLoader(segmentationLoader, gpuImageLoader)
        remoteItemLoader = RemoteItemLoader(segmentationLoader, fileBoxWrapper, gpuImageLoader)

        // Loading emissions are dropped, so only finished results rebuild the list; work runs on
        // the io scheduler and results are handled on the main thread, where LiveData values can
        // be set.
        compositeDisposable.addDisposable(
            zalvevexDataLoader
                .loadData()
                .filter { !it.isLoading }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {

                        val newItems = mutableListOf<ItemViewState>()
                        var proItemCount = 0

                        it.data?.items?.forEach { item ->
                            if (item.availableType == AvailableType.PRO) {
                                proItemCount++
                            }
                            newItems.add(ImageItemViewState(item))
                        }

                        // Carries the previous selection onto the freshly built item objects,
                        // before any reselection below.
                        newItems.forEachIndexed { index, itemViewState ->
                            itemViewState.isSelected = (index == selectedIndex)
                        }

                        // emit is a suspending call, so it runs in viewModelScope; the count
                        // covers only PRO items in this emission, e.g. 3 of 10.
                        viewModelScope.launch {
                            _proItemCount.emit(proItemCount)
                        }

                        val viewState = ItemSelectionViewState(
                            changedPosition = -1,
                            itemViewStateList = newItems,
                            status = it.status
                        )

                        // Must be set before the selection steps below, because getViewState and
                        // selectItem read itemViewStates.value.
                        itemViewStates.value = viewState

                        // If itemID comes with image poster, automatic select that item.
                        var isItemSelected = false
                        imagePosterRequestData?.itemId?.let { itemId ->

                            val itemViewStateList = getViewState().itemViewStateList

                            // indexOfFirst gives -1 when no item matches and elementAtOrNull then
                            // gives null, so an unknown id leaves isItemSelected false and falls
                            // through to the default selection.
                            val position = itemViewStateList.indexOfFirst {
                                it.item.itemId == itemId
                            }

                            itemViewStateList
                                .elementAtOrNull(position)
                                ?.let { item ->
                                    if (position != -1) {
                                        isItemSelected = true
                                        // isNotified is true only on this requested-id path; the
                                        // fallback below passes false.
                                        selectItem(position, item, true)
                                    }
                                }
                        }

                        // Falls back to the current or the first item. An empty list selects nothing.
                        if (!isItemSelected) {
                            // If itemID does not come with image poster, keep the current selection
                            // when it is still in range, else automatic select first item.
                            val targetIndex = if (selectedIndex in newItems.indices) selectedIndex else 0
                            // Cleared so selectItem does not return early when targetIndex equals
                            // the old index, which would skip loading the fresh item object; e.g.
                            // selectedIndex 2 with 5 items reselects index 2, but with 2 items it
                            // falls back to 0.
                            selectedIndex = -1
                            viewState.itemViewStateList
                                .elementAtOrNull(targetIndex)
                                ?.let { item ->
                                    selectItem(targetIndex, item, false)
                                }
                        }

                    },
                    { }
                )
        )
    }

    /**
     * Reads the selection from the last published PosterItemState rather than itemViewStates, and
     * returns "unknown" before any selection or when no item is flagged.
     */
    fun getSelectedItemId(): String {
        return selectionState.value?.viewState?.itemViewStateList?.firstOrNull {
            it.isSelected
        }?.item?.itemId ?: "unknown"
    }

    /**
     * Throws if itemViewStates has no value yet, so callers must run after the first data
     * emission; the result is a new wrapper but shares the same item list, so changes to items
     * reach the published list.
     */
    fun getViewState(): ItemSelectionViewState {
        val viewState = itemViewStates.value!!
        return ItemSelectionViewState(
            changedPosition = viewState.changedPosition,
            itemViewStateList = viewState.itemViewStateList,
            status = viewState.status
        )
    }

    /**
     * Matches the result to items by itemId and stores it on each match; changedPosition is the
     * last matching index, or -1 if the item is no longer listed. For example, with items A, B, C
     * a result for B gives changedPosition 1, and if B is selected and the result is ready,
     * scrollEvents receives B's state.
     */
    private fun onItemLoaded(itemLoadResult: ItemLoadResult) {

        val currentViewState = getViewState()
        var itemPosition = -1

        currentViewState.itemViewStateList.forEachIndexed { index, itemViewState ->
            if (itemViewState.item.itemId == itemLoadResult.item?.itemId) {
                itemPosition = index
                itemViewState.setItemLoader(itemLoadResult)
            }
        }

        val viewState = ItemSelectionViewState(
            changedPosition = itemPosition,
            itemViewStateList = currentViewState.itemViewStateList,
            status = currentViewState.status
        )

        itemViewStates.value = viewState

        if (itemLoadResult.isReady && itemPosition == selectedIndex) {
            scrollEvents.value = PosterSelectionState(
                viewState = viewState.itemViewStateList[itemPosition],
            )
        }
    }

    fun selectItem(
        position: Int,
        itemViewState: ItemViewState,
        isNotified: Boolean,
    ) {
        // Read before the guard so the published state can report the selection being left.
        val previousSelectedIndex = selectedIndex
        if (position == selectedIndex) {
            return
        }
        selectedIndex = position

        val viewState = getViewState()

        // Flags are set on the shared item objects, so only the item at position is selected; an
        // out-of-range position clears every flag.
        viewState.itemViewStateList.forEachIndexed { currentPosition, item ->
            item.isSelected = currentPosition == position
        }

        val posterItemState = PosterItemState(
            viewState = viewState,
            previousSelectedIndex = previousSelectedIndex,
            selectedIndex = selectedIndex,
            isNotified = isNotified
        )

        selectionState.value = posterItemState

        // ASSET and REMOTE items follow the same steps with different loaders; any other origin
        // only changes the selection.
        when (itemViewState.item.origin) {
            Origin.ASSET -> {
                val imageItemViewState = itemViewState as ImageItemViewState

                // A ready result is reused only when its filter succeeded and its bitmap is
                // present and not recycled; otherwise the item is loaded again.
                imageItemViewState.itemLoadResult?.let { assetLoadResult ->
                    if (assetLoadResult.isReady) {
                        val gpuImageLoadResult = assetLoadResult.gpuImageLoadResult
                        if (gpuImageLoadResult is FilterState.Success && gpuImageLoadResult.filterAppliedBitmap != null && !gpuImageLoadResult.filterAppliedBitmap.isRecycled) {
                            onItemLoaded(assetLoadResult)
                            return
                        }
                    }
                }

                // The load runs on the io scheduler and its result returns on the main thread
                // through onItemLoaded, which updates the list and may emit a scroll event.
                compositeDisposable.add(
                    assetItemLoader
                        .loadItem(itemViewState.dataModel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { onItemLoaded(it) }
                )
            }
            Origin.REMOTE -> {
                val imageItemViewState = itemViewState as ImageItemViewState

                // Same reuse test as for assets: a ready, successful result with an unrecycled
                // bitmap skips a new remote load.
                imageItemViewState.itemLoadResult?.let { remoteLoadResult ->
                    if (remoteLoadResult.isReady) {
                        val gpuImageLoadResult = remoteLoadResult.gpuImageLoadResult
                        if (gpuImageLoadResult is FilterState.Success && gpuImageLoadResult.filterAppliedBitmap != null && !gpuImageLoadResult.filterAppliedBitmap.isRecycled) {
                            onItemLoaded(remoteLoadResult)
                            return
                        }
                    }
                }

                compositeDisposable.add(
                    remoteItemLoader
                        .loadItem(itemViewState.dataModel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { onItemLoaded(it) }
                )
            }
            else -> Unit
        }
    }

    override fun onCleared() {
        // Pending loads are disposed first, then zalvevex is released.
        compositeDisposable.clearDisposables()
        zalvevex.dispose()
        super.onCleared()
    }
}
