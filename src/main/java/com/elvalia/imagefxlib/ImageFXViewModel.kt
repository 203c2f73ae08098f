/*
 * Loads the effect catalogue through FXDataLoader, turns each emitted resource into a list of
 * selectable items headed by a none item, and publishes that list through LiveData. Selecting an
 * item stores its index, sets every item's isSelected flag, posts a SelectionChangeState, and
 * starts a load through the none, asset or remote loader chosen by the model's origin. Each load
 * state goes to updateFxItemState, which attaches it to the matching items and posts a
 * LoadedItemState once the load for the still-selected index completes. The current selection
 * lives only in selectedIndex, and the list is always read back through getFxViewState, so
 * selectItem changes no index until a list has been posted.
 */
package com.elvalia.imagefxlib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.createFileBox
import com.elvalia.imagefxlib.fxloader.AssetFXLoader
import com.elvalia.imagefxlib.fxloader.FXLoadState
import com.elvalia.imagefxlib.fxloader.NoneFXLoader
import com.elvalia.imagefxlib.fxloader.RemoteFXLoader
import com.elvalia.imagefxlib.zalvevex.FXDataLoader
import com.elvalia.imagefxlib.model.FXDataModel
import com.elvalia.imagefxlib.model.FXDataWrapper
import com.elvalia.imagefxlib.model.Origin
import com.elvalia.imagefxlib.selection.FXItemViewConfiguration
import com.elvalia.imagefxlib.selection.ImageFxItemViewState
import com.elvalia.imagefxlib.selection.NoneFxItemViewState
import com.elvalia.imagefxlib.selection.SelectionItem
import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.japperlib.data.Status
import fxstate.LoadedItemState
import fxstate.SelectedFxViewState
import fxstate.SelectionChangeState
import io.reactivex.disposables.CompositeDisposable
import zalvevex.facade.ZalvevexDataSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import filebox.holder.FileBoxHolder
import app.data.resource.Resource
import app.ext.disposeSafely
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Request data, when given, carries an fxId that is selected once the catalogue loads
 * successfully, and it is handed on with that selection's load into LoadedItemState.
 */
class ImageFXViewModel(app: Application, data: ImageFxRequestData?) : AndroidViewModel(app) {

    /**
     * Built in init over the file box and Gson, shared with FXDataLoader, and disposed in
     * onCleared.
     */
    private val zalvevex: Zalvevex
    private val assetLoader = AssetFXLoader()
    /**
     * Needs the file box, so it is assigned in init rather than where it is declared.
     */
    private val remoteLoader: RemoteFXLoader
    private val noneLoader = NoneFXLoader()

    /**
     * Holds the catalogue subscription and every load started by selectItem; nothing is removed
     * until onCleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * After a catalogue emission changedPosition is -1; updateFxItemState posts the index of the
     * item whose load state it updated.
     */
    val fxViewStateLiveData = MutableLiveData<ImageFxViewState>()
    val dataWrapperLiveData = MutableLiveData<ImageFXCategoryViewState>()
    val selectionChangeLiveData = MutableLiveData<SelectionChangeState>()
    val loadedItemLiveData = MutableLiveData<LoadedItemState>()

    init {
        // The first FileBoxConfig argument is seven days in milliseconds, 604,800,000.
        val fileBox =
            createFileBox(app, FileBoxConfig(TimeUnit.DAYS.toMillis(7), DirectoryType.EXTERNAL))

        zalvevex = Zalvevex(ZalvevexDataSource(app.applicationContext, fileBox, Gson()))

        val loader = FXDataLoader(zalvevex)

        val holder = FileBoxHolder(fileBox)
        remoteLoader = RemoteFXLoader(holder)

        // takeUntil passes every loading emission and the first non-loading one, then completes,
        // so the list is rebuilt for each of those and never again; results are handled on the
        // main thread, where LiveData values can be set directly.
        val loaderDisposable = loader.loadFXData()
            .takeUntil {
                !it.isLoading()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource: Resource<FXDataWrapper> ->
                var proCount = 0
                val fxMapped = mutableListOf<SelectionItem>()
                // The none item uses an empty model and shares selectionState with every other
                // item.
                fxMapped.add(NoneFxItemViewState(FXDataModel.empty(), fxItemViewConfiguration = selectionState))

                resource.data?.fxDataModelList?.forEachIndexed { index, model ->
                    if (model.fx.isProItem == true) {
                        proCount++
                    }
                    // Positions are shifted by one because of the leading none item.
                    fxMapped.add(ImageFxItemViewState(model, isSelected = index + 1 == selectedIndex, fxItemViewConfiguration = selectionState))
                }

                viewModelScope.launch {
                    mutableProItemCount.value = proCount
                }

                val changedState = ImageFxViewState(
                    -1,
                    fxMapped,
                    resource.status
                )

                fxViewStateLiveData.value = changedState

                dataWrapperLiveData.setValue(
                    ImageFXCategoryViewState(resource.data ?: FXDataWrapper.empty())
                )
                // Selects the none item by default. The index is reset first so every rebuilt
                // list gets its none item selected and loaded.
                selectedIndex = -1
                selectItem(
                    0,
                    fxMapped.first(),
                    false,
                    null
                )

                // Only a successful resource applies the requested fxId, and it is selected as a
                // user selection carrying the request data.
                if (resource.status == Status.SUCCESS) {
                    data?.fxId?.let { fxId ->
                        getFxViewState()?.viewStateListFx?.let { itemList ->
                            val selectedIndex = itemList.indexOfFirst {
                                it.model.fx.fxId == fxId
                            }
                            itemList.getOrNull(selectedIndex)
                                ?.takeIf { selectedIndex != -1 }
                                ?.let { itemViewState ->
                                    selectItem(selectedIndex, itemViewState, true, data)
                                }
                        }
                    }
                }
            }

        disposables.add(loaderDisposable)
    }

    /**
     * Every item whose fxId matches takes the new state; if several match, the last index becomes
     * changedPosition. Example: the user picks index 3 and then index 5 before 3 finishes; the
     * completed state for 3 still updates its loader and posts position 3, but since selectedIndex
     * is 5, no selectedFx or LoadedItemState is posted for it.
     */
    private fun updateFxItemState(fxState: FXLoadState, requestData: ImageFxRequestData?) {
        // Load states that arrive before any list is posted are dropped.
        val viewState = getFxViewState() ?: return
        val itemList = viewState.viewStateListFx

        var selectedIndex = -1

        itemList.forEachIndexed { index, item ->
            if (item.model.fx.fxId == fxState.fxItem.fxId) {
                item.loader = fxState
                selectedIndex = index
                if (index == this.selectedIndex) {
                    selectedFxLiveData.value = SelectedFxViewState(item)
                }
            }
        }

        val newState = ImageFxViewState(selectedIndex, itemList, viewState.status)

        fxViewStateLiveData.value = newState

        // A completion is reported only when its item is still the selected one; a match at
        // another index, or no match at all, posts nothing.
        if (fxState.isCompleted && selectedIndex == this.selectedIndex) {
            loadedItemLiveData.value = LoadedItemState(
                itemList[selectedIndex],
                requestData
            )
        }
    }


    /**
     * Index into viewStateListFx of the current selection, or -1; written only by selectItem and
     * by the reset in the catalogue callback.
     */
    private var selectedIndex = -1

    /**
     * Returns null when no list is posted or when the index falls outside the list, such as -1.
     */
    fun getSelectedFxId(): String? {
        val viewState = getFxViewState() ?: return null
        val itemList = viewState.viewStateListFx

        val size = itemList.size

        return when (selectedIndex) {
            in 0 until size -> itemList[selectedIndex].model.fx.fxId
            else -> null
        }
    }

    /**
     * One configuration object shared by every item built in the catalogue callback.
     */
    val selectionState = FXItemViewConfiguration()

    /**
     * Number of pro items in the latest catalogue emission, starting at 0.
     */
    private val mutableProItemCount = MutableStateFlow(0)
    val proItemCount = mutableProItemCount.asStateFlow()

    /**
     * Builds a fresh ImageFxViewState from the current value's position, list and status, or
     * returns null before the first emission.
     */
    fun getFxViewState(): ImageFxViewState? {
        val viewState = fxViewStateLiveData.value
        return if (viewState != null) {
            ImageFxViewState(
                viewState.changedPosition,
                viewState.viewStateListFx,
                viewState.status
            )
        } else null
    }

    /**
     * True before any selection is posted; a posted change whose selected item is null gives
     * false.
     */
    fun isSelectionNone(): Boolean {
        val selectionChange = selectionChangeLiveData.value ?: return true
        return selectionChange.selected?.model?.origin == Origin.NONE
    }

    /**
     * Choosing the current index again does nothing. If a list is posted, the index is stored,
     * each item's isSelected flag is set to match, and the change is posted with the previous
     * index; without a list, only the load runs. Load states reach updateFxItemState on the main
     * thread.
     */
    fun selectItem(
        newIndex: Int,
        fxItemViewState: SelectionItem,
        fromUser: Boolean,
        fxRequestData: ImageFxRequestData?
    ) {
        if (newIndex == selectedIndex) return

        getFxViewState()?.also { viewState ->
            val backUp = selectedIndex
            selectedIndex = newIndex

            viewState.viewStateListFx.forEachIndexed { index, selectionViewState ->
                selectionViewState.isSelected = index == newIndex
            }

            selectionChangeLiveData.value =
                SelectionChangeState(viewState, backUp, selectedIndex, fromUser)
        }

        // NONE must come with a NoneFxItemViewState, and ASSET or REMOTE with an
        // ImageFxItemViewState, or the casts throw ClassCastException; any other origin starts no
        // load. Earlier loads keep running, and updateFxItemState compares indexes to ignore their
        // completions.
        val disposable = when (fxItemViewState.model.origin) {
            Origin.NONE -> {
                val fx = (fxItemViewState as NoneFxItemViewState).model.fx
                noneLoader.loadFX(fx)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { fxState -> updateFxItemState(fxState, fxRequestData) }
            }
            Origin.ASSET -> {
                val fx = (fxItemViewState as ImageFxItemViewState).model.fx
                assetLoader.loadFX(fx)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { fxState -> updateFxItemState(fxState, fxRequestData) }
            }
            Origin.REMOTE -> {
                val fx = (fxItemViewState as ImageFxItemViewState).model.fx
                remoteLoader.loadFX(fx)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { fxState -> updateFxItemState(fxState, fxRequestData) }
            }
            else -> null
        }

        disposable?.also { disposables.add(it) }
    }

    /**
     * Posted by updateFxItemState each time the selected item's load state changes.
     */
    private val selectedFxLiveData = MutableLiveData<SelectedFxViewState>()
    val selectedFx = selectedFxLiveData

    /**
     * Load subscriptions are stopped before zalvevex is closed.
     */
    override fun onCleared() {
        disposables.disposeSafely()
        zalvevex.dispose()
        super.onCleared()
    }
}
