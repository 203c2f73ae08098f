/*
 * Holds the picture being fitted and the chosen background, and exposes a LiveData state that
 * moves from Initial to Created or Empty. setBitmap uses a live bitmap when it is usable.
 * Otherwise it reloads the copy cached on disk, and it caches any live bitmap for later restores.
 * getImageBackgroundResultData combines the current background with the caller's bitmap and ratio,
 * and onCleared cancels any saves still pending.
 */
package com.elvalia.imagefitlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ext.addDisposable
import app.ext.disposeSafely
import app.schedulers.SchedulerHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import background.BackgroundModel
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageFitViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Starts at Initial so observers can tell that no bitmap has been set yet, as distinct from a
     * failed load, which becomes Empty.
     */
    private val mutableState = MutableLiveData<ImageFitState>().apply {
        value = ImageFitState.Initial
    }
    val state: MutableLiveData<ImageFitState> = mutableState

    val backgroundModel = MutableLiveData<BackgroundModel>()

    private val disposables = CompositeDisposable()

    /**
     * Built on the first save, so a restore that only decodes from the cache never creates it.
     */
    private val bitmapSaver by lazy {
        BitmapSaver(app)
    }

    /**
     * Runs on the main thread through viewModelScope. The path in savedState is read here to
     * restore and written here after a save, so the same saved-state object must be passed each
     * time the screen is recreated.
     */
    fun setBitmap(bitmap: Bitmap?, savedState: ImageFitFragmentSavedState) {
        viewModelScope.launch {
            if (bitmap == null || bitmap.isRecycled) {
                // No usable bitmap: restore it from the cached file, if there is one
                if (!savedState.cacheFilePath.isNullOrEmpty()) {
                    // Decoding a file is blocking work, so it moves off the main thread. That is
                    // why this block uses postValue rather than assigning value.
                    withContext(Dispatchers.IO) {
                        val bitmapResult = BitmapFactory.decodeFile(savedState.cacheFilePath)

                        if (bitmapResult == null || bitmapResult.isRecycled) {
                            // A missing, unreadable or non-image file makes decodeFile return
                            // null, which is reported as Empty.
                            mutableState.postValue(ImageFitState.Empty)
                        } else {
                            mutableState.postValue(ImageFitState.Created(bitmapResult))
                        }
                    }
                } else {
                    mutableState.value = ImageFitState.Empty
                }
            } else {
                // Published before the save starts, so the UI shows the picture without waiting
                // for the disk write.
                mutableState.value = ImageFitState.Created(bitmap)

                // Cache the bitmap so it can be restored later
                disposables.addDisposable(
                    bitmapSaver.createSaveObservable(
                        BitmapSaveRequest(
                            bitmap,
                            ImageFileExtension.JPG,
                            R.string.directory
                        )
                    )
                        .subscribeOn(SchedulerHolder.computationScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Observed on the main thread, so savedState is updated there. A
                            // failed save or an error leaves the previous path in place.
                            if (it.isSuccess()) {
                                savedState.cacheFilePath = it.data?.savedPath
                            }
                        }, {
                        })
                )
            }
        }
    }

    /**
     * The result of the fit: the fitted picture, the background it was put on, and the canvas's
     * aspect ratio.
     */
    fun getImageBackgroundResultData(bitmap: Bitmap?, aspectRatio: AspectRatio): ImageBackgroundResultData {
        // backgroundModel.value is null if no background has been set.
        return ImageBackgroundResultData(bitmap, backgroundModel.value, aspectRatio)
    }

    override fun onCleared() {
        // Disposes in-flight saves so their callbacks never write to savedState after the
        // ViewModel is gone.
        disposables.disposeSafely()
        super.onCleared()
    }
}
