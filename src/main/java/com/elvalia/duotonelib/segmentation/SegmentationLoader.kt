package com.elvalia.duotonelib.segmentation

import android.content.Context
import android.graphics.Bitmap
import io.reactivex.subjects.PublishSubject
import io.reactivex.internal.operators.observable.ObservableCreate
import java.io.File

class SegmentationLoader(

    val context: Context
) {

    val resultSubject: io.reactivex.subjects.a_2<SegmentationResult> = PublishSubject.create()
    lateinit var disposable: io.reactivex.disposables.b_2

    /**
     * Masks are cached as PNG files under cacheDir/mask_duo_tone, one per key, so the same key
     * always maps to the same path.
     */
    fun getMaskFilePath(fileKey: String): String {
        return "${context.cacheDir.path}${File.separator}mask_duo_tone${File.separator}$fileKey.png"
    }

    fun startSegmentation(sourceBitmap: Bitmap?, maskBitmapFileKey: String) {

        // Every emitted result, including progress ticks, is forwarded to resultSubject.
        disposable = ObservableCreate(SegmentationTask(sourceBitmap, this, maskBitmapFileKey))
            .m(jo.a_2.c)
            .i(bo.a_2.a())
            .k(IndexedConsumer<SegmentationResult>(0) { segmentationResult ->
                resultSubject.onNext(segmentationResult)
            })

    }
}
