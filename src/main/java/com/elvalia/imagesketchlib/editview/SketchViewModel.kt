/*
 * Holds the state of a sketch-editing screen, keeping the source bitmap, chosen sketch mode,
 * color, progress and background, and exposing them to the UI as LiveData and a StateFlow.
 * Selecting a sketch mode waits for a bitmap in the StateFlow, then starts the SVG sketch download
 * unless the downloader's subject already holds a success. Results from that subject become
 * loading state, localized error messages or a reset event. The reset event drives
 * sketchViewStateLiveData, which rebuilds one combined SketchViewState from the separate fields
 * each time it fires. Rx work goes into one CompositeDisposable and coroutines into
 * viewModelScope, and onCleared tears both down.
 */
package com.elvalia.imagesketchlib.editview

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.ext.addDisposable
import app.ext.disposeSafely
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filebox.core.createFileBox
import com.elvalia.imagesketchlib.AppBarLayoutVisibilityState
import com.elvalia.imagesketchlib.BitmapResult
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.SelectedSketchModeState
import com.elvalia.imagesketchlib.SketchEditFragmentSavedState
import com.elvalia.imagesketchlib.SketchLoadingViewState
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.background.SingleBackgroundDataDownloader
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import com.elvalia.imagesketchlib.sketchdownloader.SketchDownloader
import com.elvalia.imagesketchlib.sketchdownloader.SketchFileCache
import com.elvalia.imagesketchlib.sketchdownloader.SketchResult
import com.elvalia.imagesketchlib.sketchdownloader.WrongDateException
import com.elvalia.imagesketchlib.sketchview.SketchViewSingleBackgroundData
import com.elvalia.imagesketchlib.sketchview.SketchViewState
import com.elvalia.imagesketchlib.util.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import sketch.palette.SelectableItem
import sketch.palette.SketchBackgroundItemViewState

/**
 * savedState supplies the downloader's cacheName and the cached bitmap path; that path is written
 * back after a successful save, so a later call with a null bitmap can restore the bitmap from
 * that file.
 */
class SketchViewModel(
    app: Application,
    private val savedState: SketchEditFragmentSavedState
) : AndroidViewModel(app) {

    /**
     * Gathers the download-result, background-load and bitmap-save subscriptions so onCleared can
     * dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Built only when the first non-null bitmap is saved.
     */
    private val bitmapSaver by lazy {
        BitmapSaver(app)
    }

    /**
     * The config gets 7 days in milliseconds (604,800,000) and the external directory type; the
     * box is destroyed in onCleared.
     */
    private val fileBox = createFileBox(
        app,
        FileBoxConfig(TimeUnit.DAYS.toMillis(7), DirectoryType.EXTERNAL)
    )

    private val background = SingleBackgroundDataDownloader(fileBox)

    /**
     * Set as soon as the user picks a background, before it loads, so a finished load can tell
     * whether it is still the current choice.
     */
    val selectedBackgroundItem = MutableLiveData<SketchBackgroundItemViewState>()
    /**
     * Receives every finished background load, including failed and stale ones.
     */
    val loadedBackgroundItem = MutableLiveData<SketchBackgroundItemViewState>()
    val loadedBackgroundBitmap = MutableLiveData<SketchViewSingleBackgroundData>()

    val sketchModeState = MutableLiveData<SelectedSketchModeState>()
    val colorItemState = MutableLiveData<SketchColorItemViewState>()
    val sketchViewState = MutableLiveData<SketchViewState?>()
    /**
     * Starts true and is set to true again on color selection, mode selection and cache restore;
     * it is passed on as isSvgRenderingOptionsChanged.
     */
    val isSketchEnabled = MutableLiveData<Boolean>().apply { value = true }
    val progressViewState = MutableLiveData<ProgressViewState>()
    val downloadState = MutableLiveData<SketchLoadingViewState>()
    val sketchStateData = MutableLiveData<AppBarLayoutVisibilityState>()

    private val sketchDownloader = SketchDownloader(
        context = app,
        fileCache = SketchFileCache(app, savedState.cacheName)
    )

    /**
     * Only the firing matters, since the value is always null; each firing rebuilds the combined
     * view state.
     */
    val resetEvent = SingleLiveEvent<Unit?>()
    val errorMessage = SingleLiveEvent<String>()

    /**
     * Starts Empty; selectSketchMode suspends until a value carrying a bitmap arrives here.
     */
    private val bitmapStateFlow = MutableStateFlow<BitmapResult>(BitmapResult.Empty)
    val bitmapFlow = bitmapStateFlow.asStateFlow()

    /**
     * Each read of this getter creates a new switchMap. Every reset writes a fresh SketchViewState
     * into sketchViewState, defaulting to Idle, SKETCH_NONE, zero progress and true, and returns
     * that same LiveData.
     */
    val sketchViewStateLiveData
        get() = resetEvent.switchMap {
            sketchViewState.value = SketchViewState(
                sketchResult = downloadState.value?.sketchResult ?: SketchResult.Idle,
                selectedSketchMode = sketchModeState.value?.sketchMode ?: SketchMode.SKETCH_NONE,
                sketchColorItemViewState = colorItemState.value,
                sketchProgressViewState = progressViewState.value ?: ProgressViewState(0f),
                isSvgRenderingOptionsChanged = isSketchEnabled.value ?: true
            )
            sketchViewState
        }

    init {
        // Each result is stored with the current mode, or SKETCH_NONE if no mode is chosen, before
        // errors and success are checked.
        disposables.add(
            sketchDownloader.resultSubject.subscribe { sketchResult ->

                downloadState.value = SketchLoadingViewState(
                    sketchResult = sketchResult,
                    sketchMode = sketchModeState.value?.sketchMode ?: SketchMode.SKETCH_NONE
                )

                if (sketchDownloader.resultSubject.value is SketchResult.Error) {
                    val throwable = (sketchDownloader.resultSubject.value as SketchResult.Error).throwable
                    val context = sketchDownloader.context
                    // UnknownHostException maps to the no-network text, WrongDateException to the
                    // date-time adjustment text, and anything else to the generic error text.
                    val currentError = when (throwable) {
                        is UnknownHostException -> context.applicationContext.resources
                            .getString(R.string.pip_lib_no_network)

                        is WrongDateException -> context.applicationContext.resources
                            .getString(R.string.sketch_datetime_adjust)

                        else -> context.applicationContext.resources
                            .getString(R.string.error)
                    }
                    errorMessage.value = currentError
                }

                if (sketchDownloader.resultSubject.value is SketchResult.Success) {
                    // A successful download fires a reset so the combined view state picks up the
                    // new sketch result.
                    resetEvent.value = null
                }
            }
        )
    }

    fun onSketchItemSelected(sketchItemViewState: SelectableItem) {
        when (sketchItemViewState) {
            is SketchColorItemViewState -> {
                isSketchEnabled.value = true
                colorItemState.value = sketchItemViewState
                resetEvent.value = null
            }

            is SketchBackgroundItemViewState -> {

                selectedBackgroundItem.value = sketchItemViewState

                // Loading runs on the IO scheduler and the result is handled on the main thread,
                // where the LiveData values are set.
                disposables.add(
                    background.load(sketchItemViewState.url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe { backgroundLoadResult ->
                            sketchItemViewState.backgroundLoadResult = backgroundLoadResult
                            loadedBackgroundItem.value = sketchItemViewState

                            // A failed load stops here, after loadedBackgroundItem has already
                            // been updated.
                            if (backgroundLoadResult.fileBoxResponse !is FileBoxResponse.Success) {
                                return@subscribe
                            }

                            // Only show the background if it is still the selected one
                            val currentSelectedBackground = selectedBackgroundItem.value
                            // Example: picking A, then B, before A finishes means A's url no
                            // longer matches B's, so A's bitmap is not shown.
                            if (currentSelectedBackground?.url == sketchItemViewState.url) {
                                val localPath = backgroundLoadResult.fileBoxResponse.record.filePath
                                // decodeFile returns null when the file cannot be decoded, and
                                // that null is passed on as is.
                                val bitmap = BitmapFactory.decodeFile(backgroundLoadResult.fileBoxResponse.record.filePath)

                                loadedBackgroundBitmap.value = SketchViewSingleBackgroundData(
                                    bitmap = bitmap,
                                    localPath = localPath
                                )
                            }

                        }

                )
            }
        }
    }

    fun setSourceBitmap(newBitmap: Bitmap?) {

        // No usable bitmap given: restore it from the cached file, if any
        if (newBitmap == null || newBitmap.isRecycled) {
            val cacheFilePath = savedState.cacheBitmapFilePath
            if (!cacheFilePath.isNullOrEmpty()) {
                // Decoding runs on the IO dispatcher; the StateFlow is then set back on
                // viewModelScope's main dispatcher.
                viewModelScope.launch {
                    val decodedCachedBitmap = withContext(Dispatchers.IO) {
                        BitmapFactory.decodeFile(savedState.cacheBitmapFilePath)
                    }

                    if (decodedCachedBitmap != null && !decodedCachedBitmap.isRecycled) {
                        isSketchEnabled.value = true
                        bitmapStateFlow.value = BitmapResult.Created(decodedCachedBitmap)
                    } else {
                        // Initial is set when the cached file is missing, empty or undecodable.
                        bitmapStateFlow.value = BitmapResult.Initial
                    }
                }
            } else {
                bitmapStateFlow.value = BitmapResult.Initial
            }

        } else {
            // Published before the save begins, so a waiting selectSketchMode can continue without
            // waiting for the file.
            bitmapStateFlow.value = BitmapResult.Created(newBitmap)

            // The directory is passed to the save request as a string resource id.
            val directory = R.string.directory
            val saveExtension = ImageFileExtension.JPG

            val sub = bitmapSaver
                .createSaveObservable(
                    BitmapSaveRequest(
                        newBitmap,
                        saveExtension,
                        directory
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { res ->
                        if (res.isSuccess) {
                            // Only a successful save replaces the stored path; on failure the
                            // previous path stays.
                            savedState.cacheBitmapFilePath = res.data?.savedPath
                        }
                    }, {
                        // Failing to cache the bitmap is ignored
                    }
                )
            disposables.addDisposable(sub)
        }
    }

    fun selectSketchMode(sketchModeState: SelectedSketchModeState) {
        // The mode is copied into an existing download state only; a null state stays null.
        downloadState.value = downloadState.value?.copy(sketchMode = sketchModeState.sketchMode)
        isSketchEnabled.value = true
        // Progress restarts at zero and is then adjusted for the chosen mode.
        progressViewState.value = ProgressViewState(0f).apply {
            applySketchMode(sketchModeState.sketchMode)
        }
        this.sketchModeState.value = sketchModeState
        // The mode is stored before the reset fires, so the rebuilt view state reads the new mode.
        resetEvent.value = null

        // Each call launches its own waiter, and every waiter checks the subject only once a
        // bitmap exists.
        viewModelScope.launch {

            // Wait until a source bitmap is available
            val bitmapResultState = bitmapStateFlow
                .filter { it.bitmapOrNull() != null }
                .first()

            // The filter already guarantees a bitmap; this only unwraps it.
            val processBitmap = bitmapResultState.bitmapOrNull() ?: return@launch

            // Skipping the download when a success is held means changing mode reuses the
            // downloaded sketch.
            if (sketchDownloader.resultSubject.value !is SketchResult.Success) {
                val sketchDownloadDisposable = sketchDownloader.startDownloadingSketchSVG(processBitmap)
                disposables.add(sketchDownloadDisposable)
            }

        }
    }


    /**
     * The pending network call is cancelled first, then subscriptions are disposed and the file
     * box destroyed, before the base cleanup runs.
     */
    override fun onCleared() {
        val currentCall = sketchDownloader.call
        if (currentCall != null && !currentCall.isCanceled()) {
            sketchDownloader.call?.cancel()
        }
        disposables.disposeSafely()
        fileBox.destroy()
        super.onCleared()
    }
}
