/*
 * Holds the background choices for an image edit screen and drives loading of whichever one is
 * picked. On creation it subscribes to backgroundDataLoader, and InitialDataObserver builds the
 * item list, publishes the premium count and selects the saved or first item. selectBackgroundItem
 * updates the selection flags and emits selectionChangedEvent. It then picks a loader by the
 * item's Origin and sends each load result to updateBackgroundItem, which republishes viewState
 * and emits itemScrollEvent once the selected item is segmented. Every Rx subscription goes into
 * one shared disposables container, which onCleared disposes together with zalvevex.
 */
package com.elvalia.imagedriplib.view.background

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
import com.elvalia.imagedriplib.ZenlaNiaEditFragmentSavedState
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.view.background.backgroundloader.AssetBackgroundLoader
import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundLoadState
import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundLoader
import com.elvalia.imagedriplib.view.background.backgroundloader.EmptyBackgroundLoader
import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundDataLoader
import com.elvalia.imagedriplib.view.background.model.BackgroundDataModel
import com.elvalia.imagedriplib.view.background.model.BackgroundDataWrapper
import com.elvalia.imagedriplib.view.background.selection.BackgroundItemViewState
import com.elvalia.imagedriplib.view.background.selection.BackgroundItemViewConfiguration
import com.elvalia.imagedriplib.view.background.selection.BackgroundSelection
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundItemViewState
import com.elvalia.imagedriplib.view.background.selection.NoneBackgroundItemViewState
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.japperlib.core.Zalvevex
import app.filebox6.FileBoxHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import zalvevex.facade.ZalvevexDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.data.resource.Resource
import background2.BackgroundItemHolder
import background2.BackgroundViewState
import java.util.concurrent.TimeUnit

class ImageBackgroundViewModel(
    segmentationLoader: SegmentationLoader,
    savedState: ZenlaNiaEditFragmentSavedState,
    app: Application
) : AndroidViewModel(app) {

    /**
     * The same fileBox feeds both zalvevex's data source and fileBoxWrapper; the first config
     * argument is seven days expressed in milliseconds (604,800,000).
     */
    private val fileBox = createFileBox(
        app,
        FileBoxConfig(
            TimeUnit.DAYS.toMillis(7),
            DirectoryType.EXTERNAL
        )
    )

    private val zalvevex = Zalvevex(
        ZalvevexDataSource(
            app.applicationContext,
            fileBox,
            Gson()
        )
    )


    private val backgroundDataLoader = BackgroundDataLoader(zalvevex)

    /**
     * Exposed to remoteLoader as backgroundsDataDownloader, and the REMOTE branch of
     * selectBackgroundItem reaches fileBox through it.
     */
    private val fileBoxWrapper = FileBoxHolder(fileBox)

    /**
     * The three loaders share one segmentationLoader and are chosen by Origin: ASSET here, REMOTE
     * and NONE below.
     */
    private val assetLoader = AssetBackgroundLoader(
        segmentationLoader = segmentationLoader
    )

    private val remoteLoader = BackgroundLoader(
        segmentationLoader = segmentationLoader,
        backgroundsDataDownloader = fileBoxWrapper
    )

    private val noneLoader = EmptyBackgroundLoader(
        segmentationLoader = segmentationLoader
    )

    /**
     * Collects every subscription made here so onCleared can stop loads that are still running.
     */
    private val disposables = CompositeDisposable()

    /**
     * Stays null until InitialDataObserver sets it, so currentViewState() cannot be called before
     * the first data arrives.
     */
    val viewState = MutableLiveData<ImageBackgroundViewState>()

    val selectionChangedEvent = MutableLiveData<BackgroundViewState>()

    // emits the selected item once its background has been segmented
    val itemScrollEvent = MutableLiveData<BackgroundItemHolder>()

    /**
     * -1 means nothing is selected; otherwise it indexes viewStateListBackground, where position 0
     * is the None item and data model k sits at k + 1.
     */
    private var selectedIndex = -1

    /**
     * A single configuration instance shared by every item view state built in
     * InitialDataObserver.
     */
    val selectionStyle = BackgroundItemViewConfiguration(
        backgroundSelectionMode = BackgroundSelection.Preset(
            ContextCompat.getColor(app.applicationContext, R.color.color_blue),
            2
        )
    )

    /**
     * Mutable backing flow; callers only see the read-only proItemCountFlow.
     */
    private val _proItemCountFlow = MutableStateFlow(0)
    val proItemCountFlow = _proItemCountFlow.asStateFlow()

    init {
        // The filter drops loading emissions so InitialDataObserver sees only finished results;
        // work runs on io and delivery on the main thread because the observer assigns LiveData
        // values.
        disposables.add(
            backgroundDataLoader.loadBackgroundData()
                .filter { it.isLoading.not() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InitialDataObserver(savedState))
        )
    }

    private fun currentViewState(): ImageBackgroundViewState {
        // The !! throws if viewState has not been set yet, which selectBackgroundItem and
        // updateBackgroundItem both rely on.
        return viewState.value!!.copy()
    }

    fun selectBackgroundItem(index: Int, backgroundItemViewState: BackgroundItemViewState, force: Boolean) {

        // Picking the already selected index does nothing, even with force = true; e.g. with
        // selectedIndex 3, a call with 3 emits no event and starts no load.
        if (index == selectedIndex) {
            return
        }

        val prevSelectedIndex = selectedIndex
        selectedIndex = index

        val currentState = currentViewState()
        // Marks exactly the item at index as selected and every other item as unselected.
        currentState.viewStateListBackground.forEachIndexed { i, viewState ->
            viewState.onSelectedChanged(i == index)
        }

        // Sent before the load starts, so observers learn of the new selection right away; force
        // is passed through unchanged.
        selectionChangedEvent.value =
            BackgroundViewState(
                currentViewState = currentState,
                prevSelectedIndex = prevSelectedIndex,
                currentSelectedIndex = selectedIndex,
                force = force
            )

        // The casts below expect a NoneBackgroundItemViewState for NONE and an
        // ImageBackgroundItemViewState for ASSET and REMOTE; any other pairing throws
        // ClassCastException.
        when (backgroundItemViewState.model.origin) {
            Origin.NONE -> {
                val selectedBackgroundItem = backgroundItemViewState as NoneBackgroundItemViewState
                val backgroundItem = selectedBackgroundItem.backgroundDataModel.background

                disposables.add(
                    noneLoader.loadBackground(backgroundItem)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { result ->
                            updateBackgroundItem(this, result)
                        }
                )
            }

            Origin.ASSET -> {
                val selectedBackgroundItem = backgroundItemViewState as ImageBackgroundItemViewState
                val backgroundItem = selectedBackgroundItem.backgroundDataModel.background
                disposables.add(
                    assetLoader.loadBackground(backgroundItem)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { result ->
                            updateBackgroundItem(this, result)
                        }
                )
            }

            Origin.REMOTE -> {
                val selectedBackgroundItem = backgroundItemViewState as ImageBackgroundItemViewState
                val backgroundItem = selectedBackgroundItem.backgroundDataModel.background

                // combine the segmentation result with the downloaded background file
                val segmentationSubject = remoteLoader.segmentationLoader.resultSubject
                val downloader = remoteLoader.backgroundsDataDownloader
                val requestList = ArrayList<FileBoxRequest>()
                val backgroundUrl = backgroundItem.backgroundUrl
                // With no backgroundUrl the request list stays empty and fileBox.get receives an
                // empty multi-request.
                if (backgroundUrl != null) {
                    requestList.add(FileBoxRequest(backgroundUrl))
                }
                val fileBoxObservable = downloader.fileBox.get(FileBoxMultiRequest(requestList)).toObservable()

                // combineLatest emits only after both the segmentation subject and the file box
                // result have emitted at least once, then again whenever either emits, each pair
                // mapped by CombineResultFunction for this item.
                disposables.add(
                    Observable.combineLatest(
                        segmentationSubject,
                        fileBoxObservable,
                        remoteLoader.CombineResultFunction(backgroundItem)
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { result ->
                            updateBackgroundItem(this, result)
                        }
                )
            }
        }
    }

    /**
     * An inner class, so it can read selectedIndex, assign viewState and call selectBackgroundItem
     * on the enclosing ViewModel.
     */
    private inner class InitialDataObserver(
        private val savedState: ZenlaNiaEditFragmentSavedState,
    ) : Consumer<Resource<BackgroundDataWrapper>> {
        override fun accept(result: Resource<BackgroundDataWrapper>): Unit = with(result) {

            var proItemCount = 0
            val viewStateListBackground = ArrayList<BackgroundItemViewState>()
            // The None item is always at index 0, even when data is null or its list is empty.
            viewStateListBackground.add(
                NoneBackgroundItemViewState(
                    backgroundDataModel = BackgroundDataModel.empty(),
                    backgroundItemViewConfiguration = selectionStyle
                )
            )
            // Only premium == true counts toward the pro total; a null premium does not.
            data?.backgroundDataModelList?.forEachIndexed { index, backgroundDataModel ->
                if (backgroundDataModel.background.premium == true) proItemCount++
                val isItemSelected = index + 1 == selectedIndex
                // isItemSelected uses index + 1 to skip the None slot: with selectedIndex 2, data
                // model 1 is marked. On the first load selectedIndex is -1, so nothing is marked.
                viewStateListBackground.add(
                    ImageBackgroundItemViewState(
                        backgroundDataModel = backgroundDataModel,
                        isSelected = isItemSelected,
                        backgroundItemViewConfiguration = selectionStyle
                    )
                )
            }

            // publish pro item count
            viewModelScope.launch {
                _proItemCountFlow.value = proItemCount
            }

            // changedPosition -1 marks a full list rather than a single changed item.
            val currentViewState = ImageBackgroundViewState(
                changedPosition = -1,
                viewStateListBackground = viewStateListBackground,
                status = status
            )

            // Must be assigned before any selection, because selectBackgroundItem reads it through
            // currentViewState().
            viewState.value = currentViewState

            // Falls back to index 0, the None item, when there is no saved id or no item matches
            // it; the list always contains that item.
            if (!selectBgWithSavesState(savedState, currentViewState)) {
                val firstOrNullBackground = currentViewState.viewStateListBackground.firstOrNull()
                firstOrNullBackground?.let {
                    val initialIndex = 0
                    selectBackgroundItem(initialIndex, firstOrNullBackground, force = true)
                }
            }
        }

        private fun selectBgWithSavesState(
            savedState: ZenlaNiaEditFragmentSavedState,
            currentViewState: ImageBackgroundViewState
        ): Boolean {
            // A null saved backgroundId means nothing to restore, so the caller uses its fallback.
            val id = savedState.backgroundId ?: return false
            val items = currentViewState.viewStateListBackground
            // If ids repeat, the first match wins; with no match indexOfFirst gives -1,
            // getOrNull(-1) gives null, and false is returned.
            val index = items.indexOfFirst { it.model.background.backgroundId == id }
            val item = items.getOrNull(index)
            if (index != -1 && item != null) {
                selectBackgroundItem(index, item, force = true)
                return true
            } else return false
        }
    }

    companion object {

        /**
         * Kept in the companion object, so the ViewModel is passed in explicitly. Every item whose
         * backgroundId matches gets the new loader state, and changedPosition ends up as the last
         * match.
         */
        private fun updateBackgroundItem(
            activeImageBackgroundViewModel: ImageBackgroundViewModel,
            backgroundLoadState: BackgroundLoadState
        ) {
            val currentViewState = activeImageBackgroundViewModel.currentViewState()
            var changedPosition = -1
            val viewStateListBackground = currentViewState.viewStateListBackground

            viewStateListBackground.forEachIndexed { index, backgroundItemViewState ->
                if (backgroundItemViewState.model.background.backgroundId == backgroundLoadState.backgroundItem.backgroundId) {
                    backgroundItemViewState.loader = backgroundLoadState
                    changedPosition = index
                }
            }

            // The list changed in place above is wrapped in a new ImageBackgroundViewState, so
            // observers receive the update with the changed position.
            activeImageBackgroundViewModel.viewState.value = ImageBackgroundViewState(
                changedPosition = changedPosition,
                viewStateListBackground = viewStateListBackground,
                status = currentViewState.status
            )

            // segmentation finished for the currently selected item
            if (backgroundLoadState.isSegmented &&
                changedPosition == activeImageBackgroundViewModel.selectedIndex
            ) {
                activeImageBackgroundViewModel.itemScrollEvent.value =
                    BackgroundItemHolder(viewStateListBackground.get(changedPosition))
            }
        }
    }

    override fun onCleared() {
        // Disposes the subscriptions first so no result reaches updateBackgroundItem after
        // zalvevex is disposed.
        if (disposables.isDisposed.not()) {
            disposables.dispose()
        }
        zalvevex.dispose()
        super.onCleared()
    }
}
