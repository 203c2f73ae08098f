/*
 * Runs one MaskLoadingSource at a time on the computation scheduler and republishes its results on
 * the main thread through a shared subject.
 */
package com.elvalia.segmentationuilib.views.main.segmentation

import android.content.Context
import android.graphics.Bitmap
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.schedulers.SchedulerHolder
import java.io.File

class SegmentationLoader(val context: Context) {
    /**
     * Replays the latest result to new observers; it is never completed, since only onNext is
     * forwarded.
     */
    val subject = BehaviorSubject.create<SegmentationResult>()
    var disposable: Disposable? = null
        private set

    fun buildMaskFilePath(maskFileKey: String): String {
        // A key "a1" gives <cacheDir>/mask_spiral/a1.png.
        return context.cacheDir.path + File.separator + "mask_spiral" + File.separator + maskFileKey + ".png"
    }

    fun startSegmentation(bitmap: Bitmap?, maskBitmapFileKey: String) {
        // Disposing first stops a previous run's results from reaching the subject.
        disposable?.dispose()
        disposable = Observable.create(MaskLoadingSource(bitmap, this, maskBitmapFileKey))
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { subject.onNext(it) }
    }
}
