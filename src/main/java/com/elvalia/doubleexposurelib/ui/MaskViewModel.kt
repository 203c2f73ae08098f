/*
 * Loads the mask catalog, turns it into a selectable list, auto-selects one entry and then loads
 * the chosen mask's data. The init subscription publishes the list state, the category data and
 * the pro-item count, then picks either the mask id requested in data or the first item.
 * selectMask marks the new selection, publishes a ViewStateHolder and starts an asset load or a
 * download combined with HDR filter results. applyLoadedMask attaches each result to its matching
 * item and republishes the list. It raises maskSelectedEvent only when the result succeeded and
 * still belongs to the current selection. All subscriptions live in one CompositeDisposable,
 * released with zalvevex in onCleared.
 */
package com.elvalia.doubleexposurelib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader
import com.elvalia.doubleexposurelib.zalvevex.MaskDataLoader
import com.elvalia.doubleexposurelib.maskloader.AssetMaskLoader
import com.elvalia.doubleexposurelib.maskloader.MaskResult
import com.elvalia.doubleexposurelib.maskloader.MaskResultCombiner
import com.elvalia.doubleexposurelib.model.MaskDataWrapper
import com.elvalia.doubleexposurelib.model.Origin
import com.elvalia.doubleexposurelib.ui.selection.ImageMaskItemViewState
import com.elvalia.doubleexposurelib.ui.selection.MaskSelectionItem
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.createFileBox
import com.elvalia.japperlib.core.Zalvevex
import syvavex.MaskSelection
import syvavex.ViewStateHolder
import app.filebox.FileBoxHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import zalvevex.facade.ZalvevexDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.ext.addDisposable
import app.ext.disposeSafely
import java.util.concurrent.TimeUnit

/**
 * data optionally names a mask id to preselect and is carried through to the MaskSelection event.
 */
class MaskViewModel(hdrFilterLoader: HdrFilterLoader, data: SyvaVexRequestData?, app: Application) : AndroidViewModel(app) {

    /**
     * Every Rx subscription made here is added to this container so onCleared can release them
     * together.
     */
    private val disposables = CompositeDisposable()

    private val zalvevex: Zalvevex
    private val assetLoader: AssetMaskLoader
    private val remoteLoader: MaskResultCombiner

    val viewStateLiveData = MutableLiveData<MaskViewState>()
    val maskDataLiveData = MutableLiveData<ImageMaskCategoryViewState>()
    val selectionLiveData = MutableLiveData<ViewStateHolder>()
    val maskSelectedEvent = MutableLiveData<MaskSelection>()
    /**
     * Starts at -1, meaning nothing selected, so the first selectMask call, even for position 0,
     * is never skipped.
     */
    private var selectedIndex : Int = -1

    /**
     * Throws if read before the catalog subscription has set viewStateLiveData. It wraps the same
     * list reference, so setSelected and setLoadedMask calls on its items change the published
     * list.
     */
    val viewState: MaskViewState
        get() = viewStateLiveData.value!!.let {
            MaskViewState(
                it.changedPosition,
                it.viewStateListMask,
                it.status
            )
        }

    /**
     * Null until a selection has been published or when no item is flagged selected.
     */
    val selectedMaskId: String?
        get() = selectionLiveData.value?.viewState?.viewStateListMask?.firstOrNull { it.selected }
            ?.maskData?.maskItem?.maskId

    /**
     * Starts at 0 and is exposed read-only; only the catalog subscription writes it.
     */
    private val _proItemCount = MutableStateFlow(0)
    val proItemCountFlow: StateFlow<Int> = _proItemCount.asStateFlow()

    init {
        // The config receives 7 days in milliseconds: 7 × 86,400,000 = 604,800,000, on external
        // storage.
        val fileBox =
            createFileBox(app, FileBoxConfig(TimeUnit.DAYS.toMillis(MAX_DAY), DirectoryType.EXTERNAL))
        val dataSource = ZalvevexDataSource(app.applicationContext, fileBox, Gson())
        zalvevex = Zalvevex(dataSource)
        val zalvevexMaskDataLoader = MaskDataLoader(zalvevex)
        val globalDownloader = FileBoxHolder(fileBox)
        assetLoader = AssetMaskLoader(hdrFilterLoader)
        remoteLoader = MaskResultCombiner(hdrFilterLoader, globalDownloader)

        val maskDataWrapperObservable = zalvevexMaskDataLoader.loadMaskData()

        // Emissions still loading are dropped, so the list is built only from settled results. The
        // error consumer is empty.
        disposables.addDisposable(maskDataWrapperObservable
            .filter { !it.isLoading }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val list = mutableListOf<MaskSelectionItem>()
                var proCount = 0
                // Only an isPro of exactly true counts; false or null items are treated as free.
                it.data?.maskDataModelList?.forEach { item ->
                    if (item.maskItem.isPro == true) proCount++
                    list.add(ImageMaskItemViewState(item))
                }
                // Publish the number of pro items
                viewModelScope.launch {
                    _proItemCount.value = proCount
                }

                // A changedPosition of -1 marks a full list update rather than a single changed
                // row.
                val maskState = MaskViewState(-1, list, it.status)
                viewStateLiveData.value = maskState
                // A null data payload is replaced by an empty wrapper so observers always get a
                // value.
                maskDataLiveData.value = ImageMaskCategoryViewState(it.data ?: MaskDataWrapper.empty())
                var done = false
                // Example: a requested id found at index 3 leads to selectMask(3, item, true,
                // data). An unknown id leaves done false.
                data?.maskId?.let {
                    val id = it
                    val maskIndex = maskState.viewStateListMask.indexOfFirst {
                        it.maskData.maskItem.maskId == id
                    }
                    val maskItem = maskState.viewStateListMask.getOrNull(maskIndex)
                    if (maskIndex != -1 && maskItem != null) {
                        selectMask(maskIndex, maskItem, true, data)
                        done = true
                    }
                }

                // Falls back to index 0 with no request data; an empty list selects nothing.
                if(!done) {
                    maskState.viewStateListMask.firstOrNull()?.let {
                        selectMask(0, it, true, null)
                    }
                }
            }, {})
        )
    }

    fun selectMask(position: Int, maskItemViewState: MaskSelectionItem, autoSelected: Boolean, data: SyvaVexRequestData?) {
        // Selecting the already selected position does nothing and starts no new load.
        if(position == selectedIndex) return

        val previousIndex = selectedIndex
        selectedIndex = position
        viewState.apply {
            // Exactly one item ends up flagged, the one at position.
            viewStateListMask.forEachIndexed { index, maskSelectionItem ->
                maskSelectionItem.setSelected(index == position)
            }
            selectionLiveData.value = ViewStateHolder(this, previousIndex, selectedIndex, autoSelected)
        }

        // Origins other than ASSET and REMOTE still update the selection but load no mask.
        when (maskItemViewState.maskData.origin) {
            Origin.ASSET -> {
                // The cast throws for any MaskSelectionItem that is not an ImageMaskItemViewState.
                val maskItem = (maskItemViewState as ImageMaskItemViewState).maskDataModel.maskItem
                val filterResultObservable =
                    assetLoader.loadMask(maskItem)
                val mask = filterResultObservable
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // this is the view model here. Earlier loads are not cancelled on a new
                        // selection, so their results still arrive.
                        applyLoadedMask(this, it, data)
                    }
                disposables.add(mask)
            }

            Origin.REMOTE -> {
                val maskItem = (maskItemViewState as ImageMaskItemViewState).maskDataModel.maskItem
                val requestList = arrayListOf<FileBoxRequest>()
                // Without a download URL the multi-request is built with an empty list.
                maskItem.downloadUrl?.let { requestList.add(FileBoxRequest(it)) }
                val downloadObservable = remoteLoader.fileBoxHolder.fileBox
                    .get(FileBoxMultiRequest(requestList))
                    .toObservable()
                // Combine the HDR filter result with the downloaded mask file
                val filterResultObservable = Observable.combineLatest(
                    remoteLoader.hdrFilterLoader.resultSubject,
                    downloadObservable,
                    remoteLoader.CombineFunction(maskItem)
                )
                val mask = filterResultObservable
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        applyLoadedMask(this, it as MaskResult, data)
                    }
                disposables.add(mask)
            }

            else -> {
            }
        }
    }

    override fun onCleared() {
        // Subscriptions are disposed before zalvevex, so no callback runs against a disposed
        // source.
        disposables.disposeSafely()
        zalvevex.dispose()
        super.onCleared()
    }

    companion object {

        private const val MAX_DAY = 7L

        private fun applyLoadedMask(
            model: MaskViewModel,
            maskResult: MaskResult,
            data: SyvaVexRequestData?
        ) {
            val state = model.viewState
            var result = -1
            // Items are matched by maskId. If several share the id, result ends as the last
            // matching index; with no match it stays -1.
            state.viewStateListMask.forEachIndexed { index, it ->
                if(it.maskData.maskItem.maskId == maskResult.maskItem.maskId){
                    it.setLoadedMask(maskResult)
                    result = index
                }
            }
            // Republishing with the matched index lets observers refresh just that row.
            model.viewStateLiveData.value = MaskViewState(result, state.viewStateListMask, state.status)

            // Example: the user selects 2, then 5, and the result for 2 arrives. Item 2 keeps its
            // loaded mask, but no event fires because selectedIndex is 5.
            if(maskResult.isSuccess && result == model.selectedIndex){
                model.maskSelectedEvent.value = MaskSelection(state.viewStateListMask[result], data)
            }
        }
    }
}
