/*
 * Turns segmentation output into HDR filter results: on construction it subscribes to the
 * segmentation loader's result stream on the IO scheduler and republishes every event onto
 * resultSubject. Error and progress events pass straight through. A success event is worked into a
 * filtered copy of the photo and a thresholded mask before it is emitted. Because resultSubject is
 * a BehaviorSubject, a subscriber that arrives late still gets the most recent result.
 */
package com.elvalia.doubleexposurelib.hdr

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.doubleexposurelib.segmentation.SegmentationLoader
import com.elvalia.doubleexposurelib.segmentation.SegmentationResult
import com.elvalia.hdrlightlib.HdrLightHelper
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers

/**
 * Owns the segmentation loader and the HDR helper, so one instance covers the whole pipeline from
 * segmentation to filtered bitmaps.
 */
class HdrFilterLoader(context: Context) {

    //segmentation
    val segmentationLoader = SegmentationLoader(context.applicationContext)

    //hdr
    private val hdrLightHelper = HdrLightHelper(context)

    // Loading result; the last one is replayed to masks selected after it.
    val resultSubject: BehaviorSubject<HdrFilterResult> = BehaviorSubject.create()

    //event subscription
    val disposable: LambdaObserver<SegmentationResult> =
        LambdaObserver<SegmentationResult>(
            KindedFunctionConsumer(0) {
                // The consumer is typed Any?, so any event that is none of the three
                // SegmentationResult kinds falls through this when and emits nothing.
                when (it) {
                    is SegmentationResult.SuccessResult -> {
                        handleSuccessResult(it)
                    }

                    is SegmentationResult.ErrorResult -> {
                        resultSubject.onNext(HdrFilterResult.ErrorResult(it.throwable))
                    }

                    is SegmentationResult.ProgressResult -> {
                        resultSubject.onNext(HdrFilterResult.ProgressResult(it.progress))
                    }
                }
            },
            MultiKindFunctionConsumer(0) {
                // Errors on the upstream stream end in the same ErrorResult as segmentation
                // failures; the value is cast, so it must be a Throwable.
                resultSubject.onNext(HdrFilterResult.ErrorResult(it as Throwable))
            },
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        ).also {
            // The subscription starts while this property is being initialised. The lambdas use
            // resultSubject and hdrLightHelper, and keeping their declarations above this one
            // ensures both are set before any event is handled.
            segmentationLoader
                .resultSubject
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(it)
        }

    /**
     * Builds the success result from the segmentation bitmaps, or emits an ErrorResult naming
     * which of the two bitmaps was null.
     */
    private fun handleSuccessResult(it: SegmentationResult.SuccessResult) {
        val originalBitmap = it.bitmap
        val segmentedBitmap = it.maskBitmap

        if (originalBitmap == null || segmentedBitmap == null) {
            resultSubject.onNext(
                HdrFilterResult.ErrorResult(
                    Throwable("original bitmap : (null) ${originalBitmap == null} ," +
                            " segmentedBitmap : (null) ${segmentedBitmap == null}")
                )
            )
        } else {
            // The emitted bitmap is this copy after applyFilter has run on it, so the filter is
            // expected to work in place on a mutable bitmap while the source bitmap stays
            // untouched.
            val resultBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
            hdrLightHelper.applyFilter(resultBitmap, 34)
            val maskBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
            // The output bitmap has the same size as the photo, so the threshold writes pixel for
            // pixel.
            val thresholdBitmap = Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, Bitmap.Config.ARGB_8888)
            hdrLightHelper.applyFilter(maskBitmap, 35)
            // The second filtered copy is thresholded at 0.5 into thresholdBitmap, which becomes
            // the mask that gets emitted.
            OpenCVLib.threshold(maskBitmap, thresholdBitmap, 0.5f)

            // By position, originalBitmap receives the filtered copy, maskBitmap the thresholded
            // bitmap and segmentedBitmap the segmentation mask.
            resultSubject.onNext(
                HdrFilterResult.SuccessResult(
                    resultBitmap,
                    thresholdBitmap,
                    segmentedBitmap,
                    it.maskFilePath
                )
            )
        }
    }

}
