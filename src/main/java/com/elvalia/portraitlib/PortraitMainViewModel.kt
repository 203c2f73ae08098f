/*
 * Holds the portrait screen's source bitmap in a state flow and starts segmentation on it.
 * setBitmap uses the bitmap passed in, or decodes one from the given path when that bitmap is null
 * or recycled. It then publishes Created or Empty into state and hands the same bitmap, or null,
 * with the mask key to segmentationLoader. When a live bitmap was passed in, it is also saved as a
 * JPG through bitmapSaver, and on success state is replaced by a Created pointing at the saved
 * file. onCleared disposes the save subscriptions and the loader's disposable.
 */
package com.elvalia.portraitlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader
import app.ext.addDisposable
import app.ext.disposeSafely
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.schedulers.SchedulerHolder

class PortraitMainViewModel(app: Application) : AndroidViewModel(app) {

    //
    // application
    //

    private val application = app

    //
    // Utils
    //

    val segmentationLoader = SegmentationLoader(application)

    private val bitmapSaver: BitmapSaver by lazy {
        BitmapSaver(application)
    }

    /**
     * Collects the save subscriptions so onCleared can dispose any that are still running.
     */
    private val disposables = CompositeDisposable()

    //
    // Bitmap Save State
    //

    internal val state = MutableStateFlow<PortraitState>(PortraitState.Initial)

    /**
     * Initial and Empty both give null; only Created carries a path, and that path may itself be
     * null.
     */
    fun getPicturePath(): String? {
        return when (val value = state.value) {
            is PortraitState.Created -> value.picturePath
            PortraitState.Empty,
            PortraitState.Initial -> null
        }
    }

    //
    // Portrait type properties
    //

    var segmentationType: PortraitSegmentationType? = null

    //
    // Bitmap set
    //

    fun setBitmap(
        bitmap: Bitmap?,
        picturePath: String?,
        maskBitmapFileKey: String
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (bitmap == null || bitmap.isRecycled) {
                    // A null, empty or missing path skips decoding, which leads straight to the
                    // Empty branch below.
                    val loadedBitmap = if (picturePath.isNullOrEmpty() || !File(picturePath).exists()) {
                        null
                    } else {
                        BitmapFactory.decodeFile(picturePath)
                    }

                    // Segmentation still starts here with a null bitmap, so startSegmentation runs
                    // on every call to setBitmap, in every branch.
                    if (loadedBitmap == null || loadedBitmap.isRecycled) {
                        state.value = PortraitState.Empty
                        segmentationLoader.startSegmentation(null, maskBitmapFileKey)
                    } else {
                        state.value = PortraitState.Created(loadedBitmap, picturePath)
                        segmentationLoader.startSegmentation(loadedBitmap, maskBitmapFileKey)
                    }
                } else {
                    state.value = PortraitState.Created(bitmap, picturePath)
                    segmentationLoader.startSegmentation(bitmap, maskBitmapFileKey)

                    // Save the initial bitmap and point the state at the saved file
                    val request = BitmapSaveRequest(bitmap, ImageFileExtension.JPG, R.string.directory)
                    // The save runs on the computation scheduler, and only a successful result
                    // updates state; an error leaves the Created state set just above in place.
                    bitmapSaver
                        .createSaveObservable(request)
                        .subscribeOn(SchedulerHolder.computationScheduler)
                        .observeOn(SchedulerHolder.computationScheduler)
                        .subscribe(
                            { result ->
                                if (result.isSuccess) {
                                    // The bitmap stays the same and only picturePath changes; it
                                    // becomes null when the result carries no data.
                                    viewModelScope.launch {
                                        state.value = PortraitState.Created(
                                            bitmap,
                                            result.data?.savedPath
                                        )
                                    }
                                }
                            },
                            {}
                        ).run {
                            disposables.addDisposable(this)
                        }
                }
            }
        }
    }

    override fun onCleared() {
        disposables.disposeSafely()
        segmentationLoader.segmentationDisposable.disposeSafely()
        super.onCleared()
    }
}
