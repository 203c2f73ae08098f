/*
 * Backs the double exposure screen with an HDR filter loader, a lazily built bitmap saver and a
 * LiveData process state that starts as Finished. setRequestData decodes the input bitmap off the
 * main thread, posts the state and starts segmentation, and caches the bitmap as a JPG when no
 * cache file exists. onCleared disposes the filter, segmentation and save subscriptions.
 */
package com.elvalia.doubleexposurelib.ui

import android.app.Application
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bitmap.util.BitmapUtils
import app.ext.plusAssign
import app.ext.disposeSafely
import io.reactivex.android.schedulers.AndroidSchedulers
import app.schedulers.SchedulerHolder
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.doubleexposurelib.TextLayoutUtil
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Main view model of the double exposure screen.
 */
internal class SyvaVexMainViewModel(app: Application) : AndroidViewModel(app) {

    val hdrFilterLoader: HdrFilterLoader = HdrFilterLoader(app)

    /**
     * Bitmap saver.
     */
    val bitmapSaver = lazy {
        // The saver is built on the first access to bitmapSaver.value, so one exists only after a
        // request bitmap has had to be cached.
        BitmapSaver(app)
    }

    /**
     * Disposables.
     */
    private val disposables = CompositeDisposable()

    /**
     * Active state of the screen.
     */
    val state = MutableLiveData<ProcessState>()

    /**
     * Initialize model.
     */
    init {
        // Set with value on creation; the work in setRequestData runs on Dispatchers.Default and
        // so must use postValue instead.
        state.value = ProcessState.Finished
    }

    /**
     * View model lifecycle.
     */
    override fun onCleared() {
        //cancel filter request
        hdrFilterLoader.disposable.dispose()

        //cancel segmentation request
        hdrFilterLoader.segmentationLoader.progressDisposable.disposeSafely()

        //cancel disposables
        disposables.disposeSafely()

        super.onCleared()
    }

    /**
     * Loads the request bitmap, from the cache file when there is one, and hands it to the loader.
     */
    fun setRequestData(requestData: SyvaVexRequestData, maskBitmapFileKey: String) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val cacheFilePath = requestData.cacheFilePath
                // The cache file is used only when the path is non-empty and the file exists; if
                // decodeFile still returns null, for example for an unreadable file, the code
                // falls through to decoding filePath.
                val previousBitmap = if (cacheFilePath.isNullOrEmpty().not() && File(cacheFilePath!!).exists()) {
                    BitmapFactory.decodeFile(cacheFilePath)
                } else {
                    null
                }

                if (previousBitmap != null && previousBitmap.isRecycled.not()) {
                    state.postValue(ProcessState.Created(previousBitmap))
                    hdrFilterLoader.segmentationLoader.startSegmentation(previousBitmap, maskBitmapFileKey)
                } else {
                    // Decodes the original filePath with requestData.maxSize; a null or recycled
                    // result means the source could not be loaded.
                    val requestBitmap = BitmapUtils.decodeSampledBitmap(requestData.maxSize, requestData.filePath)

                    //check if request is successful
                    if (requestBitmap == null || requestBitmap.isRecycled) {
                        // When decoding fails, the state becomes Initial and segmentation is still
                        // started with that bitmap, then the block returns without caching.
                        state.postValue(ProcessState.Initial)
                        hdrFilterLoader.segmentationLoader.startSegmentation(requestBitmap, maskBitmapFileKey)
                        return@withContext
                    }

                    //save as cache
                    disposables += bitmapSaver.value
                        .createSaveObservable(BitmapSaveRequest(requestBitmap, ImageFileExtension.JPG, TextLayoutUtil.directory))
                        .subscribeOn(SchedulerHolder.computationScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The save result arrives on the main thread; storing savedPath lets a
                            // later setRequestData with this same request object load the cached
                            // file instead of decoding filePath again.
                            if (it.isSuccess) {
                                requestData.cacheFilePath = it.data?.savedPath
                            }
                        }, {
                        })

                    // Posted without waiting for the save, so the screen receives the bitmap while
                    // caching is still running.
                    state.postValue(ProcessState.Created(requestBitmap))
                    hdrFilterLoader.segmentationLoader.startSegmentation(requestBitmap, maskBitmapFileKey)
                }
            }
        }
    }
}
