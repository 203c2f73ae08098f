/*
 * Loads the source bitmap for duo-tone editing off the main thread, publishes it through state and
 * starts segmentation on the HDR filter loader. setRequestData prefers an existing cached file.
 * Otherwise it decodes a sampled bitmap from the request's file path and saves a JPG copy in the
 * background, then writes that path back into the request. onCleared releases the save
 * subscriptions and the loader's disposables.
 */
package com.elvalia.duotonelib.ui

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
import com.elvalia.duotonelib.hdr.HdrFilterLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.SaveDirectory

internal class DuoToneViewModel(app: Application) : AndroidViewModel(app) {

    val hdrFilterLoader = HdrFilterLoader(app)
    /**
     * Created lazily, only when a bitmap decoded from the file path is first saved.
     */
    val bitmapSaver = lazy { BitmapSaver(app) }

    val disposables = CompositeDisposable()

    /**
     * Starts as Initial, so observers get a value before any request arrives.
     */
    val state = MutableLiveData<DuoToneViewState>().apply {
        value = DuoToneViewState.Initial
    }

    override fun onCleared() {
        // The loader and segmentation subscriptions are disposed along with the save subscriptions
        // before the base class clears.
        hdrFilterLoader.disposable.disposeSafely()
        hdrFilterLoader.segmentationLoader.disposable.disposeSafely()
        disposables.disposeSafely()
        super.onCleared()
    }

    fun setRequestData(
        duoToneRequestData: DuoToneRequestData,
        maskBitmapFileKey: String
    ) {
        viewModelScope.launch {
            // Decoding and file checks run on the IO dispatcher, which is why state is updated
            // with postValue instead of setting value directly.
            withContext(Dispatchers.IO) {

                //1. try using cache file path
                var bitmap: Bitmap? = duoToneRequestData.cacheFilePath?.let {
                    // A null path, an empty path or a missing file leaves bitmap null, which falls
                    // through to step 2.
                    if (it.isNotEmpty() && File(it).exists()) {
                        BitmapFactory.decodeFile(it)
                    } else {
                        null
                    }
                }

                if (bitmap != null && !bitmap.isRecycled) {
                    state.postValue(DuoToneViewState.Created(bitmap!!))
                    hdrFilterLoader.segmentationLoader.startSegmentation(bitmap, maskBitmapFileKey)
                    // Leaves only the IO block, skipping the decode and save path below.
                    return@withContext
                }

                //2. if not, try using the image path
                val imageBitmap =
                    BitmapUtils.decodeSampledBitmap(duoToneRequestData.maxSize, duoToneRequestData.filePath)
                bitmap = imageBitmap

                if (bitmap != null && !bitmap.isRecycled) {
                    // cache it and remember the saved path
                    bitmapSaver.value.createSaveObservable(
                        BitmapSaveRequest(
                            bitmap!!,
                            ImageFileExtension.JPG,
                            SaveDirectory.directory
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it.isSuccess()) {
                                // Runs on the main thread, possibly after Created has been posted.
                                // A later call with this same request object then takes the cache
                                // branch. Save errors are dropped.
                                duoToneRequestData.cacheFilePath = it.data?.savedPath
                            }
                        }, {
                            //ignored
                        })
                        .let { disposables.addDisposable(it) }

                    state.postValue(DuoToneViewState.Created(bitmap!!))
                    hdrFilterLoader.segmentationLoader.startSegmentation(bitmap, maskBitmapFileKey)
                } else {
                    // Posted when sampled decoding gives no usable bitmap.
                    state.postValue(DuoToneViewState.Empty)
                    hdrFilterLoader.segmentationLoader.startSegmentation(bitmap, maskBitmapFileKey)
                }
            }
        }
    }
}
