/*
 * Keeps the image being segmented and exposes it as LiveData while the loader segments it.
 * setBitmap picks the source: a usable in-memory bitmap is published, segmented and saved as a
 * JPG, after which the state is republished with the saved path. Otherwise the bitmap is decoded
 * from picturePath, or the state drops to Idle and segmentation starts with null. getPicturePath
 * reads the current state on demand, and onCleared disposes both the save subscriptions and the
 * loader's own disposable.
 */
package com.elvalia.segmentationuilib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.schedulers.SchedulerHolder
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ext.addDisposable
import app.ext.disposeSafely
import resources.StringIds

class SegmentationFragmentViewModel(app: Application) : AndroidViewModel(app) {

    val loader = SegmentationLoader(app)

    /**
     * lazy, so a BitmapSaver is only built the first time an in-memory bitmap needs saving.
     */
    private val bitmapSaver = lazy {
        BitmapSaver(app)
    }

    private val compositeDisposable = CompositeDisposable()


    private val mutableState: MutableLiveData<SegmentationResult> =
        MutableLiveData<SegmentationResult>().apply {
            // Starting as Cancelled means getPicturePath returns null until setBitmap has posted a
            // Created state.
            value = SegmentationResult.Cancelled
        }

    val state: MutableLiveData<SegmentationResult> = mutableState

    override fun onCleared() {
        compositeDisposable.disposeSafely()
        // The loader's disposable lives outside compositeDisposable, so it is checked for null and
        // prior disposal and then disposed separately.
        val c = loader.disposable
        if (c != null && !c.isDisposed) {
            c.dispose()
        }
        super.onCleared()
    }

    fun setBitmap(bitmap: Bitmap?, picturePath: String?, maskBitmapFileKey: String) {
        viewModelScope.launch {
            // The work runs on the IO dispatcher rather than the main thread, which is why every
            // state change here uses postValue instead of setting value.
            withContext(Dispatchers.IO) {
                if (bitmap != null && !bitmap.isRecycled) {
                    // This first Created carries the caller's path, which may be null; a
                    // successful save later replaces it with the saved file's path.
                    mutableState.postValue(
                        SegmentationResult.Created(
                            bitmap,
                            picturePath
                        )
                    )
                    loader.startSegmentation(bitmap, maskBitmapFileKey)

                    val bitmapSaveObservable = bitmapSaver.value.createSaveObservable(
                        BitmapSaveRequest(
                            bitmap,
                            ImageFileExtension.JPG,
                            directory = StringIds.directory
                        )
                    )

                    compositeDisposable.addDisposable(bitmapSaveObservable
                        .subscribeOn(SchedulerHolder.computationScheduler)
                        .observeOn(SchedulerHolder.computationScheduler)
                        .subscribe({
                            // A failed result or an error leaves the earlier Created state in
                            // place.
                            if (it.isSuccess) {
                                viewModelScope.launch {
                                    mutableState.postValue(
                                        SegmentationResult.Created(
                                            bitmap = bitmap,
                                            picturePath = it.data?.savedPath
                                        )
                                    )
                                }
                            }
                        }, {}
                        )
                    )
                } else {
                    // An empty or missing path skips decoding. A file that decodeFile cannot read
                    // also gives null, and both cases lead to the Idle branch.
                    val bitmapFromSdcard = if (picturePath.isNullOrEmpty() || !File(picturePath).exists()) {
                        null
                    } else {
                        BitmapFactory.decodeFile(picturePath)
                    }
                    if (bitmapFromSdcard != null && !bitmapFromSdcard.isRecycled) {
                        mutableState.postValue(
                            SegmentationResult.Created(
                                bitmapFromSdcard,
                                picturePath
                            )
                        )
                        loader.startSegmentation(bitmapFromSdcard, maskBitmapFileKey)
                    }else{
                        mutableState.postValue(SegmentationResult.Idle)
                        loader.startSegmentation(null,maskBitmapFileKey)
                    }

                }
            }
        }
    }

    fun getPicturePath(): String? {
        // value only reflects a postValue once it has been delivered on the main thread, so a call
        // made right after setBitmap can still see the old state.
        return when (val value = mutableState.value) {
            is SegmentationResult.Created -> {
                value.picturePath
            }
            SegmentationResult.Idle -> {
                null
            }
            SegmentationResult.Cancelled -> {
                null
            }
            null -> {
                null
            }
        }
    }

}
