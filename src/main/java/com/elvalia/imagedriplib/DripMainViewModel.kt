/*
 * Holds the drip editor's screen state: the source bitmap and its path, the last selected
 * background or drip item, the pro item counts, and an undo/redo history of screen states.
 * setBitmap works on the IO dispatcher. It uses the given bitmap or decodes one from the path,
 * publishes it to bitmapState and starts segmentation. A live bitmap is also saved as a JPG, and
 * its saved path replaces the state's path. onStep records states, and undo and redo replay them
 * through stepFlow. onCleared disposes the save subscriptions and the segmentation loader's
 * disposable.
 */
package com.elvalia.imagedriplib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import app.ext.addDisposable
import app.ext.disposeSafely
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.reactivex.schedulers.Schedulers

class DripMainViewModel(app: Application) : AndroidViewModel(app) {

    val segmentationLoader =
        SegmentationLoader(app)

    private val bitmapSaver by lazy { BitmapSaver(app) }

    private val disposables = CompositeDisposable()

    /**
     * Starts as Loading, so getBitmapPath returns null until setBitmap publishes Created or
     * Initial.
     */
    internal val bitmapState: MutableStateFlow<DripSaveState> =
        MutableStateFlow(DripSaveState.Loading)

    val bgState = MutableStateFlow(SelectedItemViewState())

    /**
     * Read-only view of bgState for observers; bgState itself stays public and mutable.
     */
    val bgStateFlow = bgState.asStateFlow()

    val proCountState =
        MutableStateFlow(DripModuleProItemCount(0, 0))

    val proCountStateFlow = proCountState.asStateFlow()

    /**
     * The screen's states, one a step: a choice (drip, background, drip colour) adds one after the
     * step shown, dropping those undone; the loads that follow fill in the step shown.
     */
    private val steps = arrayListOf<ZenlaNiaEditFragmentSavedState>()
    /**
     * Index of the step currently shown; after the first onStep it is always between 0 and
     * steps.lastIndex.
     */
    private var stepIndex = 0

    /**
     * The step undo or redo brings back, for the screen to show (DripStepCollector).
     */
    val stepFlow = MutableSharedFlow<ZenlaNiaEditFragmentSavedState>(extraBufferCapacity = 1)

    fun onStep(state: ZenlaNiaEditFragmentSavedState, isChoice: Boolean) {
        // A state that isSameAs the current step records nothing, so repeated loads of the same
        // state add no undo entries.
        if (steps.getOrNull(stepIndex)?.isSameAs(state) == true) return
        // A choice moves past the current step and drops every later step. For example, with three
        // steps and stepIndex 0 after two undos, this clears steps 1 and 2, and the next line
        // appends at index 1. The first call adds at index 0 even if it is a choice.
        if (isChoice && steps.isNotEmpty()) steps.subList(++stepIndex, steps.size).clear()
        // A non-choice call replaces the current step in place, so loads refine the step rather
        // than adding one.
        if (stepIndex == steps.size) steps.add(state.copy()) else steps[stepIndex] = state.copy()
    }

    fun undo() {
        // Undo does nothing at the first step; otherwise it steps back and emits that state.
        if (stepIndex > 0) stepFlow.tryEmit(steps[--stepIndex])
    }

    fun redo() {
        if (stepIndex < steps.lastIndex) stepFlow.tryEmit(steps[++stepIndex])
    }

    override fun onCleared() {
        disposables.disposeSafely()
        segmentationLoader.disposable.disposeSafely()
        super.onCleared()
    }

    /**
     * Created may still carry a null path, for example when the bitmap was passed in without one
     * and its save has not yet succeeded.
     */
    fun getBitmapPath() = when (val state = bitmapState.value) {
        DripSaveState.Initial -> null
        DripSaveState.Loading -> null
        is DripSaveState.Created -> state.picturePath
    }

    /**
     * Writes the same lastSelectedItemId as onDripItemSelected, so the most recent selection of
     * either kind wins.
     */
    fun onBgItemSelected(selectedItemId: String, isSelectedItemPremium: Boolean) {
        viewModelScope.launch {
            bgState.update {
                it.copy(
                    lastSelectedItemId = selectedItemId,
                    isSelectedBgItemPremium = isSelectedItemPremium
                )
            }
        }
    }

    fun onDripItemSelected(selectedItemId: String, isSelectedItemPremium: Boolean) {
        viewModelScope.launch {
            bgState.update {
                it.copy(
                    lastSelectedItemId = selectedItemId,
                    isSelectedDripItemPremium = isSelectedItemPremium
                )
            }
        }
    }

    /**
     * Keeps the drip count and replaces only the background count; updateDripProCount does the
     * reverse.
     */
    fun updateBgProCount(count: Int) {
        viewModelScope.launch {
            proCountState.update {
                DripModuleProItemCount(it.proDripItemCount, count)
            }
        }
    }

    fun updateDripProCount(count: Int) {
        viewModelScope.launch {
            proCountState.update {
                DripModuleProItemCount(count, it.proBgItemCount)
            }
        }
    }

    //region Set Bitmap Thread

    fun setBitmap(bitmap: Bitmap?, picturePath: String?, maskBitmapFileKey: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                //if not bitmap exists
                // if path exists recreate
                // else initial state

                if (bitmap == null || bitmap.isRecycled) {
                    // A bitmap that is missing or recycled falls back to decoding the file at
                    // picturePath, if that file exists.
                    val bitmapFromPath = if (picturePath.isNullOrEmpty().not() && File(picturePath).exists()) {
                        BitmapFactory.decodeFile(picturePath)
                    } else {
                        null
                    }

                    if (bitmapFromPath != null && !bitmapFromPath.isRecycled) {
                        bitmapState.value = DripSaveState.Created(
                            bitmap = bitmapFromPath,
                            picturePath = picturePath
                        )
                        segmentationLoader.startSegmentation(bitmapFromPath, maskBitmapFileKey)
                    } else {
                        // With no usable bitmap, the screen returns to Initial and segmentation
                        // still starts, with a null bitmap.
                        bitmapState.value = DripSaveState.Initial
                        segmentationLoader.startSegmentation(null, maskBitmapFileKey)
                    }
                    // A bitmap decoded from the path is not saved again.
                    return@withContext
                }

                bitmapState.value = DripSaveState.Created(
                    bitmap = bitmap,
                    picturePath = picturePath
                )

                segmentationLoader.startSegmentation(bitmap, maskBitmapFileKey)

                // saves the initial bitmap and stores the saved file path once it succeeds
                disposables.addDisposable(
                    bitmapSaver.createSaveObservable(
                        BitmapSaveRequest(
                            bitmap,
                            ImageFileExtension.JPG,
                            StringIds.directory
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({ result ->
                            if (result.isSuccess()) {
                                // On success, the state is republished with the same bitmap and
                                // the saved file's path. A failed save or an error leaves the
                                // state unchanged.
                                viewModelScope.launch {
                                    bitmapState.value = DripSaveState.Created(
                                        bitmap,
                                        result.data?.savedPath
                                    )
                                }
                            }
                        }, {
                        })
                )
            }
        }
    }

    //endregion
}
