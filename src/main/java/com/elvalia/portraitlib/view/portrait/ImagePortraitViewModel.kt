/*
 * Builds a list of selectable portraits and loads the chosen one, publishing each stage through
 * LiveData. The init block wires a file cache, a data source and three loaders, then subscribes to
 * the portrait data stream. Each emission rebuilds viewState with a leading "none" entry, selects
 * that entry once, and after loading ends restores a saved portrait id. selectPortrait records the
 * chosen index, emits selectionEvent and starts the loader for the item's origin.
 * applyPortraitResult receives every loader result, stores it on the matching items, republishes
 * viewState, and fires selectedPortraitEvent when the selected item completes. copyViewState
 * requires viewState to be set, so selection works only after the first emission.
 */
package com.elvalia.portraitlib.view.portrait

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.createFileBox
import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.portraitlib.ImagePortraitEditFragmentSavedState
import com.elvalia.portraitlib.R
import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitDataLoader
import com.elvalia.portraitlib.view.portrait.model.PortraitDataModel
import com.elvalia.portraitlib.view.portrait.portraitloader.AssetPortraitLoader
import com.elvalia.portraitlib.view.portrait.portraitloader.EmptyPortraitLoader
import com.elvalia.portraitlib.view.portrait.portraitloader.RemotePortraitLoader
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult
import com.elvalia.portraitlib.view.portrait.selection.portrait.ImagePortraitItemViewState
import com.elvalia.portraitlib.view.portrait.selection.portrait.NonePortraitItemViewState
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitItemViewConfiguration
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitSelectionItem
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitSelectionState
import portrait.PortraitItemHolder
import portrait.PortraitItemState
import app.filebox6.FileBoxHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.observable.ObservableFromPublisher
import zalvevex.facade.ZalvevexDataSource
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ImagePortraitViewModel(
    segmentationLoader: SegmentationLoader,
    fragmentSavedState: ImagePortraitEditFragmentSavedState,
    app: Application
) : AndroidViewModel(app) {

    /**
     * Held as a field so onCleared can dispose it; init builds the portrait data loader from it.
     */
    private val zalvevex: Zalvevex
    private val assetLoader: AssetPortraitLoader
    private val remotePortraitLoader: RemotePortraitLoader
    private val nonePortraitLoader: EmptyPortraitLoader

    /**
     * Holds the data stream subscription and every loader subscription started by selectPortrait,
     * all disposed together in onCleared.
     */
    private val disposables = CompositeDisposable()

    val viewState = MutableLiveData<ImagePortraitViewState>()
    val selectionEvent = MutableLiveData<PortraitItemState>()
    val selectedPortraitEvent = MutableLiveData<PortraitItemHolder>()

    /**
     * Index of the selected item in viewState's list; -1 means nothing is selected yet, which
     * makes the first emission select the none entry at index 0.
     */
    private var selectedPosition: Int = -1

    private val selectionStyle: PortraitItemViewConfiguration
    /**
     * Exposes the same configuration instance that init hands to every item view state.
     */
    val itemViewConfiguration: PortraitItemViewConfiguration
        get() = selectionStyle
    init {

        val expiredMillis = TimeUnit.DAYS.toMillis(7)

        // File cache on external storage, configured with a seven-day span in milliseconds
        // (604,800,000); it backs both the data source and the remote loader's downloads.
        val fileBox = createFileBox(
            app,
            FileBoxConfig(
                TimeUnit.DAYS.toMillis(7),
                DirectoryType.EXTERNAL
            )
        )
        val zalvevexDataSources = ZalvevexDataSource(
            app.applicationContext,
            fileBox,
            Gson()
        )
        zalvevex = Zalvevex(zalvevexDataSources)

        val localDataLoader = PortraitDataLoader(zalvevex)

        val localFileBox = FileBoxHolder(fileBox)
        assetLoader = AssetPortraitLoader(segmentationLoader)

        remotePortraitLoader = RemotePortraitLoader(
            segmentationLoader,
            localFileBox
        )

        nonePortraitLoader = EmptyPortraitLoader(segmentationLoader)

        // One configuration, built from the blue color resource, is shared by every item the list
        // creates.
        selectionStyle = PortraitItemViewConfiguration(
            portraitSelectionMode = PortraitSelectionState.SelectionConfig(
                ContextCompat.getColor(app.applicationContext, R.color.color_blue), 2
            )
        )

        val localPortraitDatas = localDataLoader.loadPortraitData()

        // Loading runs on the IO scheduler and results arrive on the main thread, where
        // LiveData.value may be set.
        val d = localPortraitDatas.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Each emission rebuilds the list from scratch with the none entry at index 0, so
                // the loaded model at position i ends up at index i + 1.
                val newViewStateList = mutableListOf<PortraitSelectionItem>()

                val emptyItem = NonePortraitItemViewState(
                        PortraitDataModel.empty(),
                    portraitItemViewConfiguration = selectionStyle
                )

                newViewStateList.add(emptyItem)

                // A null data or model list leaves only the none entry.
                it.data
                    ?.portraitDataModelList
                    ?.forEach {
                        val itemViewState = ImagePortraitItemViewState(
                            it,
                            portraitItemViewConfiguration = selectionStyle
                        )
                        newViewStateList.add(itemViewState)
                    }

                // Carries the loading flag over to the new items: only the item at
                // selectedPosition is flagged, so with selectedPosition 2 the third item is
                // flagged and with -1 none is.
                newViewStateList.forEachIndexed { index, portraitItemViewState ->
                    portraitItemViewState.setLoading(index == selectedPosition)
                }

                // changedPosition -1 means no single item changed, the same value
                // applyPortraitResult uses when no item matches.
                val viewState = ImagePortraitViewState(
                    -1,
                    newViewStateList,
                    it.status
                )

                // Must be set before selectPortrait runs, because copyViewState reads
                // viewState.value with !!.
                this.viewState.value = viewState

                // Selects the "none" entry only while nothing has been selected yet, so a later
                // emission keeps the current selection.
                if (selectedPosition == -1) {
                    selectPortrait(
                        0,
                        viewState.viewStateListPortrait.first(),
                        cache = false
                    )
                }

                // The saved id is looked up only once the stream reports it is no longer loading,
                // so the full list is present.
                val isLoading = it.isLoading()

                if (!isLoading) {
                    val savedStatePortraitId = fragmentSavedState.portraitId
                    if (savedStatePortraitId != null) {
                        // indexOfFirst gives -1 when no item has the saved id, and getOrNull(-1)
                        // gives null, so that case selects nothing.
                        val foundPortraitIndex = copyViewState().viewStateListPortrait.indexOfFirst {
                            val id = it.dataModel.portrait.portraitId
                            savedStatePortraitId == id
                        }
                        val foundPortrait = copyViewState().viewStateListPortrait.getOrNull(
                            foundPortraitIndex
                        )
                        if (foundPortraitIndex != -1 && foundPortrait != null) {
                            // If the saved item is already selected, selectPortrait returns at
                            // once and no second load starts.
                            selectPortrait(
                                foundPortraitIndex,
                                foundPortrait,
                                cache = true
                            )
                        }
                    }
                }
            }

        disposables.add(d)
    }

    /**
     * Matches items by portraitId, so if several share an id each gets the result and
     * changedPortraitIndex ends at the last match. The copy shares its item objects with the
     * current state, so setting loader changes them in place.
     */
    private fun applyPortraitResult(c: PortraitLoadResult) {
        var changedPortraitIndex = -1

        val copy = copyViewState()

        copy.viewStateListPortrait
            .forEachIndexed { index, iv ->
                if (iv.dataModel.portrait.portraitId == c.portraitItem.portraitId) {
                    iv.loader = c

                    changedPortraitIndex = index
                }
            }

        this.viewState.value = ImagePortraitViewState(
            changedPortraitIndex,
            copy.viewStateListPortrait,
            copy.status
        )

        // Only a completed result for the item that is still selected reaches
        // selectedPortraitEvent; results for an item the user moved away from update the list but
        // fire nothing.
        if(c.isCompleted) {
            if (changedPortraitIndex == selectedPosition) {
                selectedPortraitEvent.value = PortraitItemHolder(copy.viewStateListPortrait[changedPortraitIndex])
            }
        }
    }

    /**
     * Wraps the same list instance in a new state object, so changes made through the copy's items
     * are visible through the old state too; throws if viewState was never set.
     */
    private fun copyViewState(): ImagePortraitViewState {
        return viewState.value!!.let {
            ImagePortraitViewState(
                it.changedPosition,
                it.viewStateListPortrait,
                it.status
            )
        }
    }

    /**
     * Reselecting the current position does nothing, so no loader starts twice for it. Earlier
     * loads keep running, and their results still update the list through applyPortraitResult.
     */
    fun selectPortrait(
        position: Int,
        portraitItemViewState: PortraitSelectionItem,
        cache: Boolean
    ) {
        if (position == selectedPosition) {
            return
        }

        val oldPosition = selectedPosition
        selectedPosition = position

        val copy = copyViewState()

        // Flags only the new position as loading, which clears the flag on the old one.
        copy.viewStateListPortrait.forEachIndexed { index, item ->
            item.setLoading(index == position)
        }

        selectionEvent.value = PortraitItemState(
            copy,
            oldPosition,
            selectedPosition,
            cache
        )

        // The cast follows the origin: a NONE item must be a NonePortraitItemViewState and an
        // ASSET or REMOTE item an ImagePortraitItemViewState, otherwise the cast throws.
        when (portraitItemViewState.dataModel.origin) {
            Origin.NONE -> {
                val dataModel = (portraitItemViewState as NonePortraitItemViewState).portraitDataModel

                val d = nonePortraitLoader.loadPortrait(dataModel.portrait)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        applyPortraitResult(it)
                    }

                disposables.add(d)
            }
            Origin.ASSET -> {
                val dataModel = (portraitItemViewState as ImagePortraitItemViewState).portraitDataModel

                val d = assetLoader.loadPortrait(dataModel.portrait)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        applyPortraitResult(it)
                    }

                disposables.add(d)
            }
            Origin.REMOTE -> {
                val dataModel = (portraitItemViewState as ImagePortraitItemViewState).portraitDataModel
                val portrait = dataModel.portrait

                // Uses the remote loader's segmentation results stream and file holder directly
                // instead of calling its loadPortrait.
                val segmentationSubject = remotePortraitLoader.segmentationLoader.results
                val fileBoxHolder = remotePortraitLoader.portraitDataDownloader

                // A null portraitUrl leaves the request list empty.
                val requests = arrayListOf<FileBoxRequest>()
                val portraitUrl = portrait.portraitUrl
                if (portraitUrl != null) {
                    requests.add(FileBoxRequest(portraitUrl))
                }
                // The returned publisher is wrapped in an Observable below so that combineLatest
                // can pair it with the segmentation results.
                val fileBoxResponses = fileBoxHolder.fileBox.get(FileBoxMultiRequest(requests))

                // Combines the segmentation result with the downloaded portrait files.
                val d = Observable.combineLatest(
                    segmentationSubject,
                    ObservableFromPublisher(fileBoxResponses),
                    remotePortraitLoader.ResultZipper(portrait)
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        applyPortraitResult(it)
                    }

                disposables.add(d)
            }
        }
    }

    /**
     * Disposes every subscription started here, then the Zalvevex instance.
     */
    override fun onCleared() {
        if(!disposables.isDisposed) {
            disposables.dispose()
        }
        zalvevex.dispose()
        super.onCleared()
    }
}
