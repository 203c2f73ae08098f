/*
 * Loads a list of duotone items once, exposes it as LiveData for a selection screen, keeps one
 * item selected and loads that item's content. The constructor starts the list stream. When the
 * first non-loading list arrives, it posts the list and selects the item whose id matches
 * requestData, or else the first item. selectItem marks the new position, posts the old and new
 * indices, and starts an asset or remote load whose results pass through applyLoadedItem. That
 * helper stores each result on its matching item, reposts the list, and emits itemSelection only
 * for a ready result at the still-selected index.
 */
package com.elvalia.duotonelib.ui

import android.app.Application
import android.util.Log
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.elvalia.duotonelib.hdr.HdrFilterLoader
import com.elvalia.duotonelib.zalvevex.ItemsDataLoader
import com.elvalia.duotonelib.model.Origin
import com.elvalia.duotonelib.shapeloader.AssetItemLoader
import com.elvalia.duotonelib.shapeloader.ItemLoadCombiner
import com.elvalia.duotonelib.shapeloader.ItemLoadResult
import com.elvalia.duotonelib.ui.selection.ItemViewState
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.createFileBox
import com.elvalia.japperlib.core.Zalvevex
import filerepository.ImageFileRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import zalvevex.facade.ZalvevexDataSource
import app.ext.addDisposable
import app.ext.clearDisposables
import app.duotone.DuotoneItemData
import app.duotone.DuotoneViewData
import java.util.concurrent.TimeUnit

/**
 * requestData may be null; only its itemId is read, to choose the initial selection.
 */
class DuoToneSelectionViewModel(
    app: Application,
    val requestData: DuoToneRequestData?,
    hdrFilterLoader: HdrFilterLoader
) : AndroidViewModel(app) {
    //rx disposables
    private val disposables = CompositeDisposable()

    //data loaders
    private val zalvevex: Zalvevex
    /**
     * Loads items whose origin is ASSET.
     */
    private val assetShapeLoader: AssetItemLoader
    /**
     * For REMOTE items only its hdrFilterLoader and imageFileRepository are read; selectItem
     * combines them itself.
     */
    private val remoteShapeLoader: ItemLoadCombiner

    //view state
    private val mutableViewState = MutableLiveData<ItemChangeViewState>()
    /**
     * Carries the full item list plus changedPosition: 0 on the first post, then the index touched
     * by the latest load result, or -1 if no item matched.
     */
    val viewState: LiveData<ItemChangeViewState> = mutableViewState

    /**
     * Receives one DuotoneViewData per effective selection change, holding the list state, the old
     * and new indices and the deep-link flag.
     */
    val mutableViewStateChange = MutableLiveData<DuotoneViewData>()
    val selectedItemChanged: LiveData<DuotoneViewData> = mutableViewStateChange

    /**
     * Set only when a load result is ready for the item still at selectedIndex.
     */
    val mutableItemSelection = MutableLiveData<DuotoneItemData>()
    val itemSelection: LiveData<DuotoneItemData> = mutableItemSelection

    /**
     * -1 means nothing is selected yet, so the first selectItem call with any real index passes
     * the duplicate check.
     */
    private var selectedIndex = -1

    init {
        // cached files are kept for seven days on external storage
        val fileBox = createFileBox(
            app,
            FileBoxConfig(TimeUnit.DAYS.toMillis(7L), DirectoryType.EXTERNAL)
        )
        zalvevex = Zalvevex(ZalvevexDataSource(app.applicationContext, fileBox, Gson()))
        val itemsDataLoader = ItemsDataLoader(zalvevex)
        val imageFileRepository = ImageFileRepository(fileBox)
        assetShapeLoader = AssetItemLoader(hdrFilterLoader)
        remoteShapeLoader = ItemLoadCombiner(hdrFilterLoader, imageFileRepository)

        // The list is loaded on the io scheduler and delivered on the main thread, where
        // LiveData.value may be assigned.
        val finalObservable = itemsDataLoader.loadItemResponseWrapper()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.addDisposable(
            finalObservable.subscribe({
                // Loading emissions carry no usable list and are skipped; null data or null items
                // also end the callback without touching state.
                if (it.isLoading()) {
                    return@subscribe
                }

                val itemResponseWrapper = it.data ?: return@subscribe

                val items = itemResponseWrapper.items ?: return@subscribe

                // Each item gets its own ItemViewState, which later holds its selection flag and
                // load result.
                val itemsViewState = items.map {
                    ItemViewState(it)
                }

                val viewState = ItemChangeViewState(
                    changedPosition = 0,
                    itemViewStateList = itemsViewState
                )

                // Must be posted before any selection, because selectItem and currentViewState
                // read this value and throw while it is null.
                mutableViewState.value = viewState

                var itemSelected = false

                //if an item id was requested, select that item
                if (requestData?.itemId != null) {

                    // If the id is not in the list, indexOfFirst gives -1 and getOrNull gives
                    // null, so control falls through to selecting the first item.
                    val itemsViewState = currentViewState().itemViewStateList
                    val index = itemsViewState.indexOfFirst {
                        it.itemDataModel.id == requestData.itemId
                    }
                    val itemViewState = itemsViewState.getOrNull(index)

                    if (index != -1 && itemViewState != null) {
                        itemSelected = true
                        selectItem(
                            index,
                            itemViewState,
                            isFromDeepLink = true
                        )
                    }
                }

                // Fallback uses position 0 with isFromDeepLink false; an empty list leaves nothing
                // selected and selectedIndex at -1.
                if (!itemSelected) {
                    val itemViewState = viewState.itemViewStateList.firstOrNull()
                    if (itemViewState != null) {
                        selectItem(
                            0,
                            itemViewState,
                            isFromDeepLink = false
                        )
                    }
                }
            }, { throwable ->
                if (LyrebirdErrorReporter.errorReporterListener == null) {
                    // With no listener set, the error is only logged and the safe call below does
                    // nothing.
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
            })
        )
    }

    /**
     * Returns copy() of the current list state; the !! makes any call before the first list is
     * posted throw NullPointerException.
     */
    private fun currentViewState(): ItemChangeViewState {
        val viewStateCopy = mutableViewState.value!!
        return viewStateCopy.copy()
    }

    fun selectItem(
        index: Int,
        itemViewState: ItemViewState,
        isFromDeepLink: Boolean
    ) {
        val oldSelectedIndex = selectedIndex
        // Reselecting the current index does nothing: no state is posted and no load starts. For
        // example, choosing index 2 twice loads item 2 only once.
        if (index == oldSelectedIndex) {
            return
        }

        selectedIndex = index

        // isSelected is rewritten on every item, so only the item at selectedIndex stays flagged;
        // with index 3, all other items become false.
        val viewState = currentViewState()
        viewState.itemViewStateList.forEachIndexed { index, itemViewState ->
            itemViewState.isSelected = index == selectedIndex

        }

        // oldSelectedIndex is -1 on the first selection.
        mutableViewStateChange.value = DuotoneViewData(
            viewState,
            oldSelectedIndex,
            selectedIndex,
            isFromDeepLink
        )

        val itemDataModel = itemViewState.itemDataModel

        // Origins other than ASSET and REMOTE start no load, so itemSelection is never emitted for
        // them.
        when (itemViewState.itemDataModel.origin) {
            Origin.ASSET -> {
                // Earlier loads are not cancelled when the selection moves; their results still
                // reach applyLoadedItem, which checks selectedIndex before publishing.
                disposables.add(
                    assetShapeLoader.loadItem(itemDataModel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            applyLoadedItem(this, it)
                        }
                )
            }
            Origin.REMOTE -> {
                val hdrFilterSubject = remoteShapeLoader.hdrFilterLoader.resultSubject
                val imageFileRepository = remoteShapeLoader.imageFileRepository

                // back and front layer images are fetched together
                val fileBoxRequests = ArrayList<FileBoxRequest>()
                fileBoxRequests.add(FileBoxRequest(itemDataModel.layerData.backLayerImageData))
                fileBoxRequests.add(FileBoxRequest(itemDataModel.layerData.frontLayerImageData))
                // The multi-file fetch is turned into an Observable so it can be combined with the
                // filter subject.
                val layerFiles = imageFileRepository.fileBox
                    .get(FileBoxMultiRequest(fileBoxRequests))
                    .toObservable()

                // combine the filter state with the layer files into a load result
                val remoteItemObservable = Observable.combineLatest(
                    hdrFilterSubject,
                    layerFiles,
                    ItemLoadCombiner.LoadResultCombiner(itemDataModel)
                )

                disposables.add(
                    remoteItemObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            applyLoadedItem(this, it)
                        }
                )
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Takes the view model explicitly and sets LiveData values directly, so it must run on the
         * main thread, which both callers ensure through observeOn.
         */
        private fun applyLoadedItem(
            duoToneSelectionViewModel: DuoToneSelectionViewModel,
            itemLoadResult: ItemLoadResult
        ) {
            val itemsViewState = duoToneSelectionViewModel.currentViewState().itemViewStateList

            var index = -1
            // Every item with a matching id receives the result; index ends at the last match, or
            // stays -1 if none matched.
            itemsViewState.forEachIndexed { itemIndex, itemViewState ->
                if (itemViewState.itemDataModel.id == itemLoadResult.itemDataModel?.id) {
                    itemViewState.itemLoadResult = itemLoadResult
                    index = itemIndex
                }
            }

            // The list is reposted even when index is -1.
            duoToneSelectionViewModel.mutableViewState.value =
                ItemChangeViewState(
                    changedPosition = index,
                    itemViewStateList = itemsViewState
                )

            // Only a ready result for the currently selected item is published. Example: selecting
            // 1 and then 4 before item 1 finishes stores item 1's result in the list but emits
            // itemSelection only for item 4.
            if (itemLoadResult.isReady && index == duoToneSelectionViewModel.selectedIndex) {
                duoToneSelectionViewModel.mutableItemSelection.value =
                    DuotoneItemData(itemsViewState[index])
            }
        }
    }

    /**
     * Clears every subscription started by the constructor and selectItem, then releases zalvevex.
     */
    override fun onCleared() {
        disposables.clearDisposables()
        zalvevex.dispose()
        super.onCleared()
    }
}
