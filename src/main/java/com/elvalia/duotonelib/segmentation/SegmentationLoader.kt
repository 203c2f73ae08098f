/*
 * Starts a segmentation run for a bitmap and passes its results to a shared subject on the main
 * thread. Each run caches its mask under the app cache directory, at a path built from a key.
 */
package com.elvalia.duotonelib.segmentation

import android.content.Context
import android.graphics.Bitmap
import io.reactivex.internal.operators.observable.ObservableCreate
import java.io.File
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.Disposable

class SegmentationLoader(

    val context: Context
) {

    val resultSubject: PublishSubject<SegmentationResult> = PublishSubject.create()
    lateinit var disposable: Disposable

    /**
     * For key "a1" this gives <cacheDir>/mask_duo_tone/a1.png. The task reads and writes the mask
     * at this path.
     */
    fun getMaskFilePath(fileKey: String): String {
        return "${context.cacheDir.path}${File.separator}mask_duo_tone${File.separator}$fileKey.png"
    }

    fun startSegmentation(sourceBitmap: Bitmap?, maskBitmapFileKey: String) {

        // Disposing the earlier run first means only the latest run feeds resultSubject.
        if (::disposable.isInitialized) disposable.dispose()
        disposable = ObservableCreate(SegmentationTask(sourceBitmap, this, maskBitmapFileKey))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(IndexedConsumer<SegmentationResult>(0) { segmentationResult ->
                resultSubject.onNext(segmentationResult)
            })

    }
}
