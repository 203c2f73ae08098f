/*
 * Prepares the image for a filter screen on the IO dispatcher. It reuses a cached decoded copy if
 * one exists; otherwise it decodes a size-limited bitmap from the source and saves a JPG copy,
 * whose path is written back into the request. The outcome goes out through state, and
 * segmentation starts with the same bitmap.
 */
package com.elvalia.popartlib.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bitmap.util.BitmapUtils
import app.ext.addDisposable
import app.ext.disposeSafely
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.popartlib.R
import com.elvalia.popartlib.hdr.HdrFilterLoader
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class CysaTixViewModel(app: Application) : AndroidViewModel(app) {

    val hdrFilterLoader = HdrFilterLoader(app.applicationContext)

    /**
     * The saver is built only when a bitmap has to be cached.
     */
    private val bitmapSaver: Lazy<BitmapSaver> = lazy {
        (BitmapSaver(app))
    }

    private val disposables = CompositeDisposable()

    val state = MutableLiveData<CysaTixState>()

    init {
        // Observers see EmptyState until setRequestData posts a result.
        state.value = CysaTixState.EmptyState
    }

    override fun onCleared() {
        hdrFilterLoader.subscription.disposeSafely()
        hdrFilterLoader.segmentationLoader.subscription.disposeSafely()
        disposables.disposeSafely()
        super.onCleared()
    }

    fun setRequestData(
        cysaTixRequestData: CysaTixRequestData,
        maskBitmapFileKey: String
    ) {
        viewModelScope.launch {
            // Work runs off the main thread, so state is updated with postValue.
            withContext(Dispatchers.IO) {

                val cacheFilePath = cysaTixRequestData.cacheFilePath

                var decodeBitmap: Bitmap? = null
                // decodeFile can return null for an unreadable file, which leads to the source
                // decode below.
                if (!cacheFilePath.isNullOrEmpty() && File(cacheFilePath).exists()) {
                    decodeBitmap = BitmapFactory.decodeFile(cacheFilePath)
                }

                // No usable cached copy: decode the source file and cache it for later
                if (decodeBitmap == null || decodeBitmap.isRecycled) {
                    decodeBitmap = BitmapUtils.decodeSampledBitmap(cysaTixRequestData.maxSize, cysaTixRequestData.filePath)

                    // When decoding fails, InitialState is posted and segmentation still starts,
                    // with the null bitmap, before returning.
                    if (decodeBitmap == null || decodeBitmap.isRecycled) {
                        state.postValue(CysaTixState.InitialState)
                        hdrFilterLoader.segmentationLoader.startSegmentation(decodeBitmap, maskBitmapFileKey)
                        return@withContext
                    }

                    val saveDisposable = bitmapSaver.value.createSaveObservable(
                        BitmapSaveRequest(
                            bitmap = decodeBitmap!!,
                            imageFileExtension = ImageFileExtension.JPG,
                            directory = R.string.directory
                        )
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The path is stored on the main thread after the save completes, so
                            // only a later call with this same request object finds the cache. A
                            // failed save leaves cacheFilePath unchanged.
                            if (it.isSuccess) {
                                cysaTixRequestData.cacheFilePath = it.data?.savedPath
                            }
                        }, {
                        })
                    disposables.addDisposable(saveDisposable)
                }

                // This is posted without waiting for the save, using the bitmap from either the
                // cache or the source.
                state.postValue(CysaTixState.CreatedState(decodeBitmap))
                hdrFilterLoader.segmentationLoader.startSegmentation(decodeBitmap, maskBitmapFileKey)
            }
        }
    }
}
