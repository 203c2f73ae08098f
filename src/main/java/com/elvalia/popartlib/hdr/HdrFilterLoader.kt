/*
 * Turns segmentation results into HDR filter results on the io scheduler. Each Success with both
 * bitmaps present is filtered into a new HDR bitmap plus a derived mask. Missing bitmaps, failures
 * and stream errors become Failure, and progress becomes Idle. Every outcome is pushed to
 * resultSubject.
 */
package com.elvalia.popartlib.hdr

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.croprectlib.ConsumerDispatcher
import com.elvalia.hdrlightlib.HdrLightHelper
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.popartlib.segmentation.SegmentationLoader
import com.elvalia.popartlib.segmentation.SegmentationState
import com.elvalia.popartlib.segmentation.SegmentationState.Failure
import com.elvalia.popartlib.segmentation.SegmentationState.Progress
import com.elvalia.popartlib.segmentation.SegmentationState.Success
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Loads and returns HDR filtered bitmap.
 */
class HdrFilterLoader(context: Context) {

    //region Fields

    val segmentationLoader = SegmentationLoader(context = context.applicationContext)
    val hdrLightHelper = HdrLightHelper(context = context)

    //endregion

    // The latest result is replayed to each subscriber that comes after it was published.
    val resultSubject: BehaviorSubject<HdrFilterResult> = BehaviorSubject.create()
    /**
     * Both the value consumer and the error consumer publish to resultSubject, so subscribers
     * receive stream errors as Failure values. The completion and subscription hooks do nothing.
     */
    val subscription = LambdaObserver<SegmentationState>(
        ConsumerDispatcher({ inputState: SegmentationState ->
            when (inputState) {
                is Success -> {
                    // Either missing bitmap yields a Failure whose message records which of the
                    // two was null.
                    if (null == inputState.sourceBitmap || null == inputState.maskBitmap) {
                        resultSubject.onNext(
                            HdrFilterResult.Failure(
                                Throwable(
                                    "original bitmap : (null) ${null == inputState.sourceBitmap}" +
                                            " , segmentedBitmap : (null) ${null == inputState.maskBitmap}"
                                )
                            )
                        )
                    } else {
                        // clone
                        val paperBitmap =
                            inputState.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)
                        // The filter works on a mutable ARGB_8888 copy, so the source bitmap from
                        // the segmentation state is left unchanged.
                        hdrLightHelper.applyFilter(paperBitmap, 34)
                        // A blank bitmap with the source's dimensions, handed to
                        // OpenCVLib.threshold below and published as maskBitmap.
                        val thresholdBitmap = Bitmap.createBitmap(
                            inputState.sourceBitmap.width,
                            inputState.sourceBitmap.height,
                            Bitmap.Config.ARGB_8888
                        )

                        // clone
                        val supportBitmap =
                            inputState.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)
                        hdrLightHelper.applyFilter(supportBitmap, 35)
                        OpenCVLib.threshold(supportBitmap, thresholdBitmap, 0.5f)

                        resultSubject.onNext(
                            HdrFilterResult.Success(
                                hdrBitmap = paperBitmap,
                                maskBitmap = thresholdBitmap,
                                segmentedBitmap = inputState.maskBitmap,
                                maskFilePath = inputState.maskFilePath
                            )
                        )
                    }
                }
                is Failure -> resultSubject.onNext(HdrFilterResult.Failure(inputState.error))
                is Progress -> resultSubject.onNext(HdrFilterResult.Idle)
            }
        }, 5),
        ConsumerDispatcher({ error: Throwable ->
            resultSubject.onNext(HdrFilterResult.Failure(error))
        }, 3),
        Functions.EMPTY_ACTION,
        Functions.emptyConsumer()
    )

    /**
     * Properties initialize in declaration order, so subscription already exists when this block
     * subscribes it.
     */
    init {
        // The source subscription and the observer both run on io, so the bitmap copies and
        // filters stay off the main thread.
        segmentationLoader.results
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(subscription)
    }
}
