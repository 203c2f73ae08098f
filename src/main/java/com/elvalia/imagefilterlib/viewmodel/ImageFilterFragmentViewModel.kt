/*
 * Loads the image to edit and exposes it as a bitmap state, then drives four filter lists (filter,
 * glitch, overlay, adjust) and turns their updates into one fragment view state. initialize()
 * makes a thumbnail of the bitmap, or of a bitmap decoded from the cached file path, and only once
 * that thumbnail exists does it subscribe to the four providers. On each provider's first event
 * the preset stored in the saved state is applied and previews are loaded from the thumbnail.
 * Later events record the current selection and publish an action plus a snapshot of all
 * selections. getPresetFilterConfig() turns those selections back into a preset config, so presets
 * survive a restore.
 */
package com.elvalia.imagefilterlib.viewmodel

import app.result2.AdjustListUpdateEvent
import app.adjust.AdjustListViewState
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.createFileBox
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.BitmapState
import com.elvalia.imagefilterlib.FilterGroupViewState
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.FilterTabConfig
import com.elvalia.imagefilterlib.ImageFilterAction
import com.elvalia.imagefilterlib.ImageFilterFragmentSavedState
import com.elvalia.imagefilterlib.ImageFilterFragmentViewState
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.PresetFilterConfig
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState
import com.elvalia.imagefilterlib.ui.adjust.AdjustViewStateDataProvider
import com.elvalia.imagefilterlib.ui.filter.FilterViewStateDataProvider
import com.elvalia.imagefilterlib.ui.glitch.GlitchViewStateDataProvider
import com.elvalia.imagefilterlib.ui.overlay.OverlayViewStateDataProvider
import state.PageState
import app.model.state.FilterItemViewState
import app.model.state.FilterListViewState
import event.GlitchListUpdateEvent
import app.toggle.GlitchFilterItemState
import app.toggle.GlitchListViewState
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import overlayevent.OverlayListUpdateEvent
import overlay.OverlayFilterItemViewState
import overlay.OverlayListViewState
import app.ext.addDisposable
import java.util.concurrent.TimeUnit

/**
 * Callers must run initialize() before anything reads imageFilterFragmentSavedState, since that
 * property is lateinit and the list subscriptions read it.
 */
class ImageFilterFragmentViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * These hold the latest selection from each list, written only by the subscriptions in
     * loadViewStates. They stay null until that list reports a selection, and both
     * getPresetFilterConfig and createSnapshot read them.
     */
    var filterSelection: FilterItemViewState? = null
    var glitchSelection: GlitchFilterItemState? = null
    var overlaySelection: OverlayFilterItemViewState? = null
    /**
     * Holds the bitmap-save subscription and the four list subscriptions, so that onCleared can
     * cancel all of them at once.
     */
    val disposables = CompositeDisposable()
    /**
     * The saver is created on the first .value access, which happens in initialize() only when a
     * live bitmap is passed in.
     */
    val bitmapSaver: Lazy<BitmapSaver> = lazy {
        BitmapSaver(app)
    }
    /**
     * Cache storage shared by the glitch, filter and overlay providers, with a seven-day cache
     * time in the external directory; onCleared destroys it.
     */
    private val fileBox = createFileBox(
        app,
        FileBoxConfig(
            cacheTimeInMillis = TimeUnit.DAYS.toMillis(7),
            directoryType = DirectoryType.EXTERNAL
        )
    )
    /**
     * Starts empty and is replaced by the full adjust list on each Selection, Single or Failure
     * event. Until then, getPresetFilterConfig yields no adjust presets and snapshots carry an
     * empty list.
     */
    private var adjustItems: List<AdjustItemViewState> = arrayListOf()
    /**
     * This single data provider is passed to all four view-state providers, and onCleared shuts it
     * down after they are shut down.
     */
    val filterDataProvider = ImageFilterDataProvider(app.applicationContext)
    /**
     * Built lazily, so it first comes into being when loadViewStates subscribes to it or when
     * onCleared touches it.
     */
    val glitchItemViewStateProvider by lazy {
        GlitchViewStateDataProvider(app.applicationContext, filterDataProvider, fileBox)
    }
    val glitchViewStateLiveData = MutableLiveData<GlitchListViewState>()
    /**
     * Lazy for the same reason as the glitch provider; its state stream feeds
     * filterViewStateLiveData.
     */
    val filterItemViewStateProvider by lazy {
        FilterViewStateDataProvider(app.applicationContext, filterDataProvider, fileBox)
    }
    val filterViewStateLiveData = MutableLiveData<FilterListViewState>()

    /**
     * Its stream is named viewStateSubject rather than stateSubject, and it feeds
     * overlayViewStateLiveData.
     */
    val overlayItemViewStateProvider by lazy {
        OverlayViewStateDataProvider(app.applicationContext, filterDataProvider, fileBox)
    }
    val overlayViewStateLiveData = MutableLiveData<OverlayListViewState>()
    /**
     * Unlike the other three providers, this one takes no context or file box, and its initial
     * event loads no previews.
     */
    val adjustItemViewStateProvider by lazy {
        AdjustViewStateDataProvider(filterDataProvider)
    }

    val adjustViewStateLiveData = MutableLiveData<AdjustListViewState>()

    /**
     * The single combined state the fragment observes: an action, the selected filter's metadata
     * and a snapshot of all selections.
     */
    val viewStateLiveData = MutableLiveData<ImageFilterFragmentViewState>()
    private val bitmapLoadStateLiveData = MutableLiveData<BitmapState>()

    /**
     * This exposes the same LiveData instance as bitmapLoadStateLiveData. The list subscriptions
     * also read its current value to get the thumbnail for preview loading.
     */
    val bitmapLoadStates: MutableLiveData<BitmapState> = bitmapLoadStateLiveData

    /**
     * Assigned in initialize() before the coroutine starts. It supplies the preset config read by
     * every list's initial event and receives the cached file path after a save.
     */
    lateinit var imageFilterFragmentSavedState: ImageFilterFragmentSavedState

    private var filterTabConfig: FilterTabConfig

    /**
     * By default all four tabs are enabled; setFilterTabConfig replaces the whole config.
     */
    init {
        // filter screen config
        filterTabConfig = FilterTabConfig(
            enabledFilterTabs = listOf(
                FilterTab.FILTER,
                FilterTab.GLITCH,
                FilterTab.OVERLAY,
                FilterTab.ADJUST
            )
        )

        // initial states
        viewStateLiveData.value = ImageFilterFragmentViewState(ImageFilterAction.Share, FilterMetaDataModel.empty(), FilterGroupViewState(null, null, null, null))
        // The initial values mean observers receive a Share action with empty metadata and no
        // selections, plus the Initial bitmap state, before any bitmap or list has loaded.
        bitmapLoadStateLiveData.value = BitmapState.Initial
    }

    fun setFilterTabConfig(filterTabConfig: FilterTabConfig) {
        this.filterTabConfig = filterTabConfig
    }

    /*
     * Preset Filter
     */
    fun getPresetFilterConfig(): PresetFilterConfig {
        // Each single-choice list gives a preset only when it has a selection; a null selection
        // gives a null preset for that list.
        val filterPreset = filterSelection?.run {
            PresetFilter(
                filterId = filterModel.filterId,
                filterValue = filterValue
            )
        }

        val glitchPreset = glitchSelection?.run {
            PresetFilter(
                filterId = glitchModel.filterId,
                filterValue = filterValue
            )
        }

        val overlayPreset = overlaySelection?.run {
            PresetFilter(
                filterId = overlayModel.filterId,
                filterValue = filterValue
            )
        }

        // Every adjust item becomes a preset, selected or not, in list order, carrying its current
        // value.
        val adjustPresets = ArrayList<PresetFilter>().apply {
            adjustItems.forEach {
                add(
                    PresetFilter(
                        filterId = it.adjustModel.filterId,
                        filterValue = it.filterValue
                    )
                )
            }
        }

        return PresetFilterConfig(
            filterPreset = filterPreset,
            glitchPreset = glitchPreset,
            overlayPreset = overlayPreset,
            adjustPresetList = adjustPresets
        )
    }

    /**
     * Initializes the ImageFilterFragmentViewModel with a given bitmap to display and process in the fragment.
     *
     * @param bitmap the bitmap to load into this ViewModel.
     */
    fun initialize(
        bitmap: Bitmap?,
        savedState: ImageFilterFragmentSavedState
    ) {
        // This must be set outside the coroutine, because loadViewStates and the save callback
        // both read this object later.
        this.imageFilterFragmentSavedState = savedState

        //create and set bitmap states
        viewModelScope.launch {
            // There are three outcomes. A live bitmap is used directly and saved to a file.
            // Otherwise a non-empty cached path is decoded. Otherwise the state becomes Empty and
            // no list subscriptions are made.
            if (bitmap != null && !bitmap.isRecycled) {
                // The thumbnail is drawn on the IO dispatcher. The result is then posted back on
                // the coroutine's main-thread context, where LiveData.value may be set.
                val smallBitmap = withContext(Dispatchers.IO) {
                    createThumbnail(bitmap)
                }
                // Created is posted before the save starts, so the lists can load previews without
                // waiting for the file to be written.
                bitmapLoadStateLiveData.value = BitmapState.Created(bitmap, smallBitmap)

                //save bitmap to a file and keep its path in the saved state
                val saveObservable = bitmapSaver
                    .value
                    .createSaveObservable(
                        BitmapSaveRequest(
                            bitmap = bitmap,
                            imageFileExtension = ImageFileExtension.JPG,
                            directory = R.string.directory
                        )
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                // The save runs on the IO scheduler and its result arrives on the main thread.
                // loadViewStates is called right after this subscription, without waiting for the
                // save to finish.
                val saveDisposable = saveObservable.subscribe({ bitmapSaveResult ->
                    if (bitmapSaveResult.isSuccess) {
                        // The path is recorded only on success. That way a later call with a null
                        // or recycled bitmap can rebuild the image from this file.
                        savedState.cacheFilePath = bitmapSaveResult.data?.savedPath
                    }
                }, {
                    //saving errors are ignored
                })
                // Adding the save to disposables lets onCleared cancel it if the ViewModel is
                // cleared mid-save.
                disposables.addDisposable(saveDisposable)
            } else if (!savedState.cacheFilePath.isNullOrEmpty()) {

                // A bitmap restored from the cache file is not saved again; only the
                // incoming-bitmap branch writes a file.
                val bitmapFromCache = withContext(Dispatchers.IO) {
                    return@withContext BitmapFactory.decodeFile(savedState.cacheFilePath)
                }

                // A missing or unreadable file makes decodeFile return null, which ends as Empty,
                // and the list subscriptions are skipped.
                if (bitmapFromCache == null || bitmapFromCache.isRecycled) {
                    bitmapLoadStateLiveData.value = BitmapState.Empty
                    return@launch
                }

                // The thumbnail is made the same way as in the first branch, so previews look
                // alike whichever source the bitmap came from.
                val smallBitmap = withContext(Dispatchers.IO) {
                    createThumbnail(bitmapFromCache)
                }
                bitmapLoadStateLiveData.value = BitmapState.Created(bitmapFromCache, smallBitmap)

            } else {
                // With no bitmap and no cached path there is nothing to filter, so loadViewStates
                // is never reached.
                bitmapLoadStateLiveData.value = BitmapState.Empty
                return@launch
            }

            //load view states
            loadViewStates()
        }
    }

    /**
     * Creates thumbnail bitmap by cropping the center square of the given bitmap,
     * scaled down to at most 150 x 150.
     *
     * @param bitmap original bitmap
     */
    private fun createThumbnail(bitmap: Bitmap?): Bitmap? {
        // A null input yields a null thumbnail.
        if (bitmap == null) {
            return null
        }

        val sx = bitmap.width
        val sy = bitmap.height

        // The shorter side sets the size of the centred square crop.
        val minSize = minOf(sx, sy)
        val thumbSize = 150f

        val matrix = Matrix()
        // The translation centres the square on the longer side. For a 400x300 bitmap, minSize is
        // 300 and the shift is (-50, 0), so the middle 300x300 region starts at the origin.
        matrix.setTranslate((minSize - sx) / 2f, (minSize - sy) / 2f)
        // Continuing the 400x300 example, the scale is 150/300 = 0.5. The 300-pixel square then
        // becomes 150 pixels, and the drawn x range of -50..350 becomes -25..175.
        val scale = thumbSize / minSize
        // The scale is capped at 1 so small images are never enlarged. A 100x80 bitmap has a raw
        // scale of 150/80, which is clamped to 1, and it is only cropped to 80x80.
        matrix.postScale(minOf(1f, scale), minOf(1f, scale))

        // The target side is min(minSize, 150): 150 for the 400x300 case and 80 for the 100x80
        // case. A zero-sized input gives a zero side here, which Bitmap.createBitmap rejects with
        // an exception.
        val thumbnailBitmap =
            Bitmap.createBitmap(
                minOf(minSize, thumbSize.toInt()),
                minOf(minSize, thumbSize.toInt()),
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(thumbnailBitmap)
        // Translate-then-scale means only the centred square lands inside the canvas; the pixels
        // outside it are clipped.
        canvas.drawBitmap(bitmap, matrix, null)

        return thumbnailBitmap
    }

    /*
     * View State Subscriptions
     */
    private fun loadViewStates() {

        /*
         * Load Filters
         */
        val filterDisposable = filterItemViewStateProvider.stateSubject.toFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { fVS ->
                filterViewStateLiveData.value = fVS
                // A filter SelectionState maps to Toggle, with forceHide taken from the state's
                // animated flag. Success maps to Toggle without hiding, Failure to Dismiss and
                // Retry to Reset; any other state is ignored.
                when (val pState = fVS.pageState) {
                    is PageState.SelectionState -> {
                        //selected filter
                        filterSelection = fVS.getSelectedItem()
                        viewStateLiveData.value = ImageFilterFragmentViewState(
                            ImageFilterAction.Toggle(forceHide = pState.animated),
                            fVS.getSelectedFilterMetaData(),
                            this@ImageFilterFragmentViewModel.createSnapshot()
                        )
                    }
                    is PageState.LoadingState -> {
                        //initial state: apply preset, then load previews
                        filterItemViewStateProvider.run {
                            // This is the filter list's initial state. If the saved preset config
                            // has a filter preset, that preset is applied here before previews
                            // load.
                            imageFilterFragmentSavedState
                                .presetFilterConfig
                                .filterPreset?.let { filterPreset ->
                                    currentState
                                        .filterItemViewStateList
                                        .filterIsInstance<FilterItemViewState>()
                                        .firstOrNull {
                                            // The preset is matched by filterId among the
                                            // FilterItemViewState entries, and the first match
                                            // wins. If there is no match, the preset is silently
                                            // skipped and previews still load.
                                            it.filterModel.filterId == filterPreset.filterId
                                        }
                                        ?.let { item ->
                                            filterPreset.filterValue?.let {
                                                // The item's value is overwritten only when the
                                                // preset stored a value; otherwise the item keeps
                                                // its current value.
                                                item.filterValue = it
                                            }
                                            // The false flag is passed the same way here as in the
                                            // glitch, overlay and adjust initial branches.
                                            selectFilter(item, false)
                                        }
                                }

                            // Previews use the thumbnail from the bitmap state. That state is
                            // already Created, because loadViewStates runs only after Created has
                            // been posted.
                            loadPreviews(bitmapLoadStates.value?.smallBitmapOrNull())
                        }
                    }
                    is PageState.SuccessState -> {
                        // Success, Failure and Retry all refresh filterSelection before the
                        // snapshot is built, so the snapshot matches this emission.
                        filterSelection = fVS.getSelectedItem()
                        viewStateLiveData.value = ImageFilterFragmentViewState(
                            ImageFilterAction.Toggle(forceHide = false),
                            fVS.getSelectedFilterMetaData(),
                            this@ImageFilterFragmentViewModel.createSnapshot()
                        )
                    }
                    is PageState.FailureState -> {
                        // A failure still publishes the current selection and metadata, paired
                        // with the Dismiss action.
                        filterSelection = fVS.getSelectedItem()
                        viewStateLiveData.value = ImageFilterFragmentViewState(
                            ImageFilterAction.Dismiss,
                            fVS.getSelectedFilterMetaData(),
                            this@ImageFilterFragmentViewModel.createSnapshot()
                        )
                    }
                    is PageState.RetryState -> {
                        // The Reset action carries the state's visible flag unchanged.
                        filterSelection = fVS.getSelectedItem()
                        viewStateLiveData.value = ImageFilterFragmentViewState(
                            ImageFilterAction.Reset(visible = pState.visible),
                            fVS.getSelectedFilterMetaData(),
                            this@ImageFilterFragmentViewModel.createSnapshot()
                        )
                    }
                    else -> {
                    }
                }
            }
        // Only the four list subscriptions and the bitmap save are added to disposables; onCleared
        // disposes of them.
        disposables.addDisposable(filterDisposable)

        /*
         * Load Glitches
         */
        val glitchDisposable = glitchItemViewStateProvider.stateSubject.toFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { gVS ->
                glitchViewStateLiveData.value = gVS
                // The glitch events map as follows. FullRefreshEvent applies the preset,
                // ItemUpdated maps to GlitchToggle, ItemSwapped to GlitchDismiss, ItemAdded to
                // GlitchReset(visible = true) and ItemMoved to GlitchToggle(false).
                when (val pState = gVS.glitchListUpdateEvent) {
                    // FullRefreshEvent is matched by equality, not by an is-check, so it is
                    // handled as a single instance.
                    GlitchListUpdateEvent.FullRefreshEvent -> {
                        //initial state: apply preset, then load previews
                        glitchItemViewStateProvider.run {
                            imageFilterFragmentSavedState
                                .presetFilterConfig
                                .glitchPreset?.let { glitchPreset ->
                                    getState()
                                        .glitchItemViewStateList
                                        .filterIsInstance<GlitchFilterItemState>()
                                        .firstOrNull {
                                            // Glitch presets match by filterId on
                                            // GlitchFilterItemState entries, and the first match
                                            // wins, just as for filters.
                                            it.glitchModel.filterId == glitchPreset.filterId
                                        }
                                        ?.let { item ->
                                            glitchPreset.filterValue?.let {
                                                item.filterValue = it
                                            }
                                            // The item is selected with the preset value already
                                            // written into it.
                                            select(item, false)
                                        }
                                }

                            // Glitch previews are built from the same thumbnail as the filter
                            // previews.
                            loadPreviewList(bitmapLoadStates.value?.smallBitmapOrNull())
                        }
                    }
                    is GlitchListUpdateEvent.ItemUpdatedEvent -> {
                        // glitchSelection may become null here, which clears the glitch part of
                        // the preset config.
                        glitchSelection = gVS.getSelectedItem()
                        viewStateLiveData.value = ImageFilterFragmentViewState(
                            ImageFilterAction.GlitchToggle(pState.isImmediateUpdate),
                            gVS.getSelectedFilterMetaData(),
                            this@ImageFilterFragmentViewModel.createSnapshot()
                        )
                    }
                    is GlitchListUpdateEvent.ItemSwappedEvent -> {
                        // An item swap publishes a GlitchDismiss action together with the
                        // refreshed selection.
                        glitchSelection = gVS.getSelectedItem()
                        viewStateLiveData.value = ImageFilterFragmentViewState(
                            ImageFilterAction.GlitchDismiss,
                            gVS.getSelectedFilterMetaData(),
                            this@ImageFilterFragmentViewModel.createSnapshot()
                        )
                    }
                    is GlitchListUpdateEvent.ItemAddedEvent -> {
                        // An item add publishes a GlitchReset action that is always marked
                        // visible.
                        glitchSelection = gVS.getSelectedItem()
                        viewStateLiveData.value = ImageFilterFragmentViewState(
                            ImageFilterAction.GlitchReset(visible = true),
                            gVS.getSelectedFilterMetaData(),
                            this@ImageFilterFragmentViewModel.createSnapshot()
                        )
                    }
                    is GlitchListUpdateEvent.ItemMovedEvent -> {
                        // An item move publishes a GlitchToggle that is never immediate.
                        glitchSelection = gVS.getSelectedItem()
                        viewStateLiveData.value = ImageFilterFragmentViewState(
                            ImageFilterAction.GlitchToggle(false),
                            gVS.getSelectedFilterMetaData(),
                            this@ImageFilterFragmentViewModel.createSnapshot()
                        )
                    }
                    else -> {
                    }
                }
            }
        disposables.addDisposable(glitchDisposable)

        /*
         * Load Overlays
         */
        val overlayDisposable = overlayItemViewStateProvider.viewStateSubject.toFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { oVS ->
                overlayViewStateLiveData.value = oVS
                // The overlay events map as follows. ListReplaced applies the preset,
                // ItemPairChanged maps to OverlayToggle(isRefreshed), ItemSelectionChanged to
                // OverlayDismiss, ItemUpdated to OverlayReset(visible = true) and ItemLoaded to
                // OverlayToggle(false).
                when (val pState = oVS.overlayListUpdateEvent) {
                    // ListReplaced is the overlay list's initial event, matched by equality like
                    // the glitch refresh event.
                    OverlayListUpdateEvent.ListReplaced -> {
                        //initial state: apply preset, then load previews
                        overlayItemViewStateProvider.run {
                            imageFilterFragmentSavedState
                                .presetFilterConfig
                                .overlayPreset?.let { overlayPreset ->
                                    viewState
                                        .overlayItemViewStateList
                                        .filterIsInstance<OverlayFilterItemViewState>()
                                        .firstOrNull {
                                            it.overlayModel.filterId == overlayPreset.filterId
                                        }
                                        ?.let { item ->
                                            overlayPreset.filterValue?.let {
                                                item.filterValue = it
                                            }
                                            selectItem(item, false)
                                        }
                                }

                            loadPreviewList(bitmapLoadStates.value?.smallBitmapOrNull())
                        }
                    }
                    is OverlayListUpdateEvent.ItemPairChanged -> {
                        // The overlay selection comes from findSelectedItemViewState, not
                        // getSelectedItem as in the other single-choice lists.
                        overlaySelection = oVS.findSelectedItemViewState()
                        viewStateLiveData.value = ImageFilterFragmentViewState(
                            ImageFilterAction.OverlayToggle(pState.isRefreshed),
                            oVS.getSelectedFilterMetaData(),
                            this@ImageFilterFragmentViewModel.createSnapshot()
                        )
                    }
                    is OverlayListUpdateEvent.ItemSelectionChanged -> {
                        // A selection change publishes an OverlayDismiss action with the refreshed
                        // selection.
                        overlaySelection = oVS.findSelectedItemViewState()
                        viewStateLiveData.value = ImageFilterFragmentViewState(
                            ImageFilterAction.OverlayDismiss,
                            oVS.getSelectedFilterMetaData(),
                            this@ImageFilterFragmentViewModel.createSnapshot()
                        )
                    }
                    is OverlayListUpdateEvent.ItemUpdated -> {
                        // An item update publishes an OverlayReset action that is always marked
                        // visible.
                        overlaySelection = oVS.findSelectedItemViewState()
                        viewStateLiveData.value = ImageFilterFragmentViewState(
                            ImageFilterAction.OverlayReset(visible = true),
                            oVS.getSelectedFilterMetaData(),
                            this@ImageFilterFragmentViewModel.createSnapshot()
                        )
                    }
                    is OverlayListUpdateEvent.ItemLoaded -> {
                        // A loaded item publishes an OverlayToggle that is never marked refreshed.
                        overlaySelection = oVS.findSelectedItemViewState()
                        viewStateLiveData.value = ImageFilterFragmentViewState(
                            ImageFilterAction.OverlayToggle(false),
                            oVS.getSelectedFilterMetaData(),
                            this@ImageFilterFragmentViewModel.createSnapshot()
                        )
                    }
                    else -> {
                    }
                }
            }
        disposables.addDisposable(overlayDisposable)

        /*
         * Load Adjusts
         */
        val adjustDisposable = adjustItemViewStateProvider.stateSubject.toFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aVS ->
                adjustViewStateLiveData.value = aVS
                // The adjust events map as follows. Empty applies the presets, Selection maps to
                // AdjustToggle with the index and user flag, Single to AdjustChange, and Failure
                // to AdjustToggle with isFromUser false.
                when (val pState = aVS.adjustListUpdateEvent) {
                    is AdjustListUpdateEvent.Empty -> {
                        //initial state: apply presets that carry a value
                        adjustItemViewStateProvider.run {
                            // The adjust list can carry several presets at once, unlike the
                            // single-choice lists.
                            val presetFilterList = imageFilterFragmentSavedState
                                .presetFilterConfig
                                .adjustPresetList
                            // Presets without a value are left out of the map. If two presets
                            // share an id, the later one wins; for example, ids [a, b, a] keep the
                            // second a.
                            val presetFilterMap = HashMap<String, PresetFilter>()
                            presetFilterList.forEach { presetFilter ->
                                if (presetFilter.filterValue != null) {
                                    // Keying the map by filterId lets each adjust item find its
                                    // preset in a single pass over the list.
                                    presetFilterMap[presetFilter.filterId] = presetFilter
                                }
                            }
                            // Every adjust item with a matching preset gets that value and is
                            // selected. Items without a match are left unchanged.
                            getCurrentState().adjustItemViewStateList.forEach { item ->
                                presetFilterMap[item.adjustModel.filterId]?.let { presetFilter ->
                                    presetFilter.filterValue?.let {
                                        item.filterValue = it
                                    }
                                    // No previews are loaded for the adjust list, and adjustItems
                                    // is not updated by the Empty event.
                                    select(item, false)
                                }
                            }
                        }
                    }
                    is AdjustListUpdateEvent.Selection -> {
                        // Selection, Single and Failure each replace adjustItems with the full
                        // current list before the snapshot is taken.
                        adjustItems = aVS.adjustItemViewStateList
                        viewStateLiveData.value = ImageFilterFragmentViewState(
                            ImageFilterAction.AdjustToggle(pState.selectedIndex, pState.isFromUser),
                            aVS.getSelectedFilterMetaData(),
                            this@ImageFilterFragmentViewModel.createSnapshot()
                        )
                    }
                    is AdjustListUpdateEvent.Single -> {
                        // The Single event passes its value and enabled flag straight through into
                        // the AdjustChange action.
                        adjustItems = aVS.adjustItemViewStateList
                        viewStateLiveData.value = ImageFilterFragmentViewState(
                            ImageFilterAction.AdjustChange(pState.value, pState.enabled),
                            aVS.getSelectedFilterMetaData(),
                            this@ImageFilterFragmentViewModel.createSnapshot()
                        )
                    }
                    is AdjustListUpdateEvent.Failure -> {
                        // Failure reuses AdjustToggle, passing the event's value in the index slot
                        // and false as the user flag.
                        adjustItems = aVS.adjustItemViewStateList
                        viewStateLiveData.value = ImageFilterFragmentViewState(
                            ImageFilterAction.AdjustToggle(pState.value, false),
                            aVS.getSelectedFilterMetaData(),
                            this@ImageFilterFragmentViewModel.createSnapshot()
                        )
                    }
                    else -> {
                    }
                }
            }
        disposables.addDisposable(adjustDisposable)
    }

    /**
     * Generate snapshot view state from current view model.
     */
    private fun createSnapshot(): FilterGroupViewState {
        // The four fields are read under the ViewModel's own lock. The snapshot holds the current
        // selection objects and the current adjust list reference.
        synchronized(this) {
            return FilterGroupViewState(
                filterSelection, glitchSelection, overlaySelection, adjustItems
            )
        }
    }

    /**
     * Teardown runs in this order: each provider's scheduler and subscriptions, then the shared
     * data provider, then this class's own subscriptions and the file box, and finally the
     * superclass.
     */
    override fun onCleared() {
        // Accessing each lazy provider here creates it if it was never used.
        filterItemViewStateProvider.scheduler.shutdown()
        filterItemViewStateProvider.disposables.dispose()

        glitchItemViewStateProvider.scheduler.shutdown()
        glitchItemViewStateProvider.disposables.dispose()

        overlayItemViewStateProvider.scheduler.shutdown()
        overlayItemViewStateProvider.disposables.dispose()

        adjustItemViewStateProvider.scheduler.shutdown()
        adjustItemViewStateProvider.disposables.dispose()

        // The shared data provider is shut down only after all four providers that use it.
        filterDataProvider.scheduler.shutdown()
        filterDataProvider.disposables.dispose()

        // This cancels the four list subscriptions and any save still in progress, so no callback
        // writes LiveData after the ViewModel is cleared.
        disposables.dispose()
        // The file box used by three providers is destroyed only after those providers have been
        // shut down.
        fileBox.destroy()
        // The superclass is called last, after all the resources above have been released.
        super.onCleared()
    }
}
