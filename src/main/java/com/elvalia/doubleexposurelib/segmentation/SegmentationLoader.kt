/*
 * Runs mask segmentation for a bitmap off the main thread and republishes every result on
 * resultSubject. startSegmentation builds an Observable around SegmentationOnSubscribe that works
 * on the io scheduler and delivers on the main thread, while buildMaskPath names the cache file
 * that subscriber reads and writes.
 */
package com.elvalia.doubleexposurelib.segmentation

import android.content.Context
import android.graphics.Bitmap
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File

class SegmentationLoader(val context: Context) {

    val resultSubject = PublishSubject.create<SegmentationResult>()
    var progressDisposable: Disposable? = null

    /**
     * For key "k1" this gives cacheDir/mask_double_exposure/k1.png, one file per key.
     */
    fun buildMaskPath(maskFileKey: String): String {
        return context.cacheDir.path + File.separator + "mask_double_exposure" + File.separator + maskFileKey + ".png"
    }

    fun startSegmentation(bitmap: Bitmap?, maskBitmapFileKey: String) {
        // Disposing the previous subscription first means a new call drops any earlier run's
        // further emissions.
        progressDisposable?.dispose()
        val segmentationThread = Observable.create(
            SegmentationOnSubscribe(bitmap, this, maskBitmapFileKey)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        progressDisposable = segmentationThread.subscribe { segmentationResult ->
            resultSubject.onNext(segmentationResult)
        }
    }
}
