/*
 * The view model loads the drip catalogue through DripDataLoader on an io thread, builds one
 * selection item per drip while counting premium ones, publishes the list in viewStateLiveData and
 * then selects either the drip whose id matches the saved state or the first drip. Selecting an
 * item marks only that item as selected and posts a DripItemUiState with the old and new
 * positions. Depending on the item's origin, it then either publishes the item at once or starts
 * an asset load or a remote download combined with segmentation results. Both kinds of load end in
 * handleDripLoadResult, which attaches the result to matching items, republishes the state, and
 * publishes the selected item once its result is complete. All subscriptions share one
 * CompositeDisposable, which is disposed in onCleared.
 */
package com.elvalia.imagedriplib.view.drip

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.createFileBox
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.ZenlaNiaEditFragmentSavedState
import com.elvalia.imagedriplib.view.drip.driploader.AssetDripLoader
import com.elvalia.imagedriplib.view.drip.driploader.CombinedDripLoader
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult
import com.elvalia.imagedriplib.view.drip.zalvevex.DripDataLoader
import com.elvalia.imagedriplib.view.drip.selection.DripItemViewConfiguration
import com.elvalia.imagedriplib.view.drip.selection.DripSelectionItem
import com.elvalia.imagedriplib.view.drip.selection.DripSelectionLayout
import com.elvalia.imagedriplib.view.drip.selection.ZenlaNiaItemViewState
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.japperlib.core.Zalvevex
import app.filebox6.FileBoxHolder
import app.ui.drip.DripItemUiState
import app.ui.drip.DripItemWrapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import zalvevex.facade.ZalvevexDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.ext.disposeSafely
import java.util.concurrent.TimeUnit

/**
 * Image drip view model.
 */
class ZenlaNiaViewModel(
    segmentationLoader: SegmentationLoader,
    savedState: ZenlaNiaEditFragmentSavedState,
    app: Application
) : AndroidViewModel(app) {

    //fileBox
    private val fileBox =
        createFileBox(
            app,
            FileBoxConfig(
                cacheTimeInMillis = TimeUnit.DAYS.toMillis(7),
                directoryType = DirectoryType.EXTERNAL
            )
        )

    /**
     * Handed to CombinedDripLoader; the REMOTE branch reaches its fileBox through
     * remoteLoader.dripDataDownloader to download drip files.
     */
    private val dripDataDownloader =
        FileBoxHolder(fileBox)

    //zalvevex
    private val zalvevex =
        Zalvevex(ZalvevexDataSource(app.applicationContext, fileBox, Gson()))

    //loaders
    private val assetLoader: AssetDripLoader
    /**
     * Both loaders are assigned at the top of init, so they exist before any catalogue emission
     * can trigger a selection.
     */
    private val remoteLoader: CombinedDripLoader

    //disposable
    private val disposables = CompositeDisposable()

    /**
     * View state live data.
     */
    val viewStateLiveData = MutableLiveData<ZenlaNiaViewState>()

    /**
     * View state change live data.
     */
    val viewStateChangeLiveData = MutableLiveData<DripItemUiState>()

    /**
     * Selected item live data.
     */
    val selectedItemLiveData = MutableLiveData<DripItemWrapper>()

    /**
     * Selected index.
     */
    private var selectedIndex = -1

    /**
     * Drip item view configuration.
     */
    val selectionConfig =
        DripItemViewConfiguration(
            dripSelectionMode = DripSelectionLayout.Params(
                ContextCompat.getColor(
                    app.applicationContext,
                    R.color.color_blue
                ),
                2
            ),
            imageSize = 95
        )

    /**
     * View state of the viewModel.
     * When getting it reads from viewStateLiveData to have up-to-date values.
     */
    private val viewState: ZenlaNiaViewState
        get() {
            // The !! throws until the first catalogue emission sets the live data, so selection
            // and result handling must not run before that. The returned copy shares the same list
            // object, so item changes made through it also change the published list.
            val viewState = viewStateLiveData.value!!
            return ZenlaNiaViewState(
                changedPosition = viewState.changedPosition,
                viewStateListDrip = viewState.viewStateListDrip,
                status = viewState.status
            )
        }

    /*
    Pro item count
    */
    private val mutableProItemCount = MutableStateFlow(0)
    /**
     * Read-only view of the premium count; it starts at 0 and is replaced after each catalogue
     * emission.
     */
    val proItemCount = mutableProItemCount.asStateFlow()

    init {
        assetLoader = AssetDripLoader(segmentationLoader)
        remoteLoader = CombinedDripLoader(segmentationLoader, dripDataDownloader)

        // Loading emissions are filtered out, and results are observed on the main thread because
        // the LiveData value setters below must run there.
        val disposable =
            DripDataLoader(zalvevex).loadDripData()
                .filter { !it.isLoading() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val dripSelectionItemList = arrayListOf<DripSelectionItem>()
                    var proItemCount = 0

                    // When the data or its list is null, the list stays empty and the count stays
                    // 0, but a view state carrying the status is still published.
                    it.data?.dripDataModelList?.forEachIndexed { index, drip ->
                        if (drip.drip.premium == true) {
                            proItemCount++
                        }
                        // On the first emission selectedIndex is -1, so no item starts selected;
                        // on a later emission the previously selected index keeps its mark.
                        dripSelectionItemList.add(
                            ZenlaNiaItemViewState(
                                dripDataModel = drip,
                                isSelected = index.toLong() == selectedIndex.toLong(),
                                dripItemViewConfiguration = selectionConfig
                            )
                        )
                    }

                    viewModelScope.launch {
                        mutableProItemCount.value = proItemCount
                    }

                    val viewState =
                        ZenlaNiaViewState(
                            changedPosition = -1,
                            viewStateListDrip = dripSelectionItemList,
                            status = it.status
                        )
                    // changedPosition -1 marks a whole-list change rather than a single-item
                    // update.
                    viewStateLiveData.value = viewState

                    var isChangedPositionSelected = false
                    if (savedState.dripId != null) {
                        val changedPosition =
                            viewState.viewStateListDrip.indexOfFirst { dripItem ->
                                dripItem.dataModel.drip.dripId == savedState.dripId
                            }

                        // indexOfFirst gives -1 when no drip id matches, and getOrNull(-1) is
                        // null, so both checks below reject that case; a saved id that matches the
                        // third drip gives position 2.
                        val dripItemWrapper = viewState.viewStateListDrip.getOrNull(changedPosition)

                        if (changedPosition != -1 && dripItemWrapper != null) {
                            isChangedPositionSelected = true
                            // If this position already equals selectedIndex, as on a repeated
                            // emission, selectDripItem returns without posting anything.
                            selectDripItem(
                                position = changedPosition,
                                dripItemViewState = dripItemWrapper,
                                refresh = true
                            )
                        }
                    }

                    // Falls back to position 0 when no saved id matched; an empty list leaves
                    // nothing selected.
                    if (!isChangedPositionSelected) {
                        viewState.viewStateListDrip.firstOrNull()?.let { firstDrip ->
                            selectDripItem(
                                position = 0,
                                dripItemViewState = firstDrip,
                                refresh = true
                            )
                        }
                    }
                }

        disposables.add(disposable)
    }

    /**
     * Selects the drip item.
     *
     * @param position drip item position.
     */
    fun selectDripItem(
        position: Int,
        dripItemViewState: DripSelectionItem,
        refresh: Boolean
    ) {
        // Choosing the current position again is ignored, so the drip is not loaded a second time.
        if (position == selectedIndex) {
            return
        }

        val oldPosition = selectedIndex
        val newPosition = position

        selectedIndex = newPosition
        // Sets the flag on every item so only newPosition is selected; for example, moving from 0
        // to 3 clears item 0 and sets item 3.
        val newViewState =
            viewState.also {
                it.viewStateListDrip.forEachIndexed { index, item ->
                    item.setSelected(index == newPosition)
                }
            }

        // oldPosition is -1 on the first selection, so the observer has no previous item to
        // redraw.
        val dripItemUiState =
            DripItemUiState(
                zenlaNiaViewState = newViewState,
                oldPosition = oldPosition,
                newPosition = newPosition,
                refreshAll = refresh
            )

        viewStateChangeLiveData.value = dripItemUiState

        when (dripItemViewState.dataModel.origin) {
            Origin.NONE -> {
                // NONE items need nothing loaded and are published as the selected item at once.
                selectedItemLiveData.value = DripItemWrapper(dripItemViewState = dripItemViewState)
            }

            Origin.ASSET -> {
                val drip =
                    (dripItemViewState as ZenlaNiaItemViewState).dripDataModel.drip

                val disposable =
                    assetLoader.loadDrip(drip)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            handleDripLoadResult(it)
                        }

                // Loads from earlier selections keep running; their results still update their own
                // list entries, but handleDripLoadResult only publishes the entry at
                // selectedIndex.
                disposables.add(disposable)
            }

            Origin.REMOTE -> {
                val drip =
                    (dripItemViewState as ZenlaNiaItemViewState).dripDataModel.drip

                val segmentationResultSubject = remoteLoader.segmentationLoader.resultSubject
                val downloader = remoteLoader.dripDataDownloader

                // Requests the drip image and, if present, its shadow image.
                val fileBoxRequestList = arrayListOf<FileBoxRequest>()
                val dripUrl = drip.dripUrl
                if (dripUrl != null) {
                    fileBoxRequestList.add(FileBoxRequest(dripUrl))
                }
                val shadowUrl = drip.shadowUrl
                if (shadowUrl != null) {
                    fileBoxRequestList.add(FileBoxRequest(shadowUrl))
                }
                val fileBoxResponse = downloader.fileBox.get(FileBoxMultiRequest(fileBoxRequestList))

                // combineLatest emits only after both the segmentation subject and the download
                // have emitted, then again whenever either one emits; ResultCombiner(drip) turns
                // each pair into a DripLoadResult.
                val combinedLoadResultSingle =
                    Observable.combineLatest(
                        segmentationResultSubject,
                        fileBoxResponse.toObservable(),
                        remoteLoader.ResultCombiner(drip)
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            handleDripLoadResult(it)
                        }

                disposables.add(combinedLoadResultSingle)
            }
        }
    }

    /**
     * Handles the drip load result.
     *
     * @param dripLoadResult drip load result
     */
    internal fun handleDripLoadResult(dripLoadResult: DripLoadResult) {
        val newViewState = viewState
        val allList = newViewState.viewStateListDrip
        var changedItemPosition = -1

        // Matching is by dripId, so every entry with that id gets the result; with duplicate ids,
        // changedItemPosition ends on the last match.
        allList.forEachIndexed { position, dripItem ->
            if (dripItem.dataModel.drip.dripId == dripLoadResult.dripItem.dripId) {
                dripItem.setDripLoader(dripLoadResult)
                changedItemPosition = position
            }
        }

        // changedPosition tells the observer which single item to redraw; it stays -1 when no
        // entry matched.
        val newZenlaNiaViewState =
            ZenlaNiaViewState(
                changedPosition = changedItemPosition,
                viewStateListDrip = allList,
                status = newViewState.status
            )
        viewStateLiveData.value = newZenlaNiaViewState

        // Only a complete result for the currently selected entry is published; partial results
        // and results for other entries only update the list.
        if (dripLoadResult.isComplete && changedItemPosition == selectedIndex) {
            selectedItemLiveData.value = DripItemWrapper(dripItemViewState = allList[changedItemPosition])
        }
    }

    /**
     * Clears view model.
     */
    override fun onCleared() {
        // Disposing every catalogue and load subscription here stops results from reaching the
        // LiveData after the view model is cleared.
        disposables.disposeSafely()
        zalvevex.dispose()
        super.onCleared()
    }
}
