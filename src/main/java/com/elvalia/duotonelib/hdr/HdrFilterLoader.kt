/*
 * Maps segmentation output to HDR results. At construction it subscribes to
 * segmentationLoader.resultSubject, with subscription and delivery both on the computation
 * scheduler, and converts each SegmentationResult into an HdrResult published on resultSubject.
 * Progress becomes IdleResult, failures become FailedResult, and a success has its source bitmap
 * filtered by hdrLightHelper.
 */
package com.elvalia.duotonelib.hdr

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.duotonelib.segmentation.SegmentationLoader
import com.elvalia.duotonelib.segmentation.SegmentationResult
import com.elvalia.hdrlightlib.HdrLightHelper
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import app.schedulers.SchedulerHolder
import io.reactivex.subjects.BehaviorSubject

class HdrFilterLoader(context: Context) {

    val segmentationLoader = SegmentationLoader(context.applicationContext)
    val hdrLightHelper = HdrLightHelper(context)

    // Emits the HDR processing results; the latest one is replayed to each item load that
    // subscribes after it was published.
    val resultSubject: BehaviorSubject<HdrResult> = BehaviorSubject.create()
    /**
     * The subscription made in init; LambdaObserver is itself a Disposable, so holding it lets the
     * processing be disposed.
     */
    val disposable: LambdaObserver<SegmentationResult>

    init {
        val observer = LambdaObserver<SegmentationResult>(
            processResult(),
            { resultSubject.onNext(HdrResult.FailedResult(it)) },
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        segmentationLoader
            .resultSubject
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(SchedulerHolder.computationScheduler)
            .subscribe(observer)
        disposable = observer
    }

    private fun processResult(): (SegmentationResult) -> Unit {
        return {
            when (it) {
                is SegmentationResult.Failure -> {
                    resultSubject.onNext(HdrResult.FailedResult(it.throwable))
                }
                is SegmentationResult.Progress -> {
                    resultSubject.onNext(HdrResult.IdleResult)
                }
                is SegmentationResult.Success -> {
                    resultSubject.onNext(
                        if (it.sourceBitmap == null || it.maskBitmap == null) {
                            HdrResult.FailedResult(
                                Throwable(
                                    "original bitmap : (null) ${it.sourceBitmap == null} , segmentedBitmap : (null) ${it.maskBitmap == null}"
                                )
                            )
                        } else {
                            // The filter receives a mutable ARGB_8888 copy, so sourceBitmap itself
                            // is not handed to hdrLightHelper, and the filtered copy becomes the
                            // result's originalBitmap.
                            val originalBitmap = it.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)
                            hdrLightHelper.applyFilter(originalBitmap, 34)
                            HdrResult.ProcessedResult(originalBitmap, it.maskBitmap, it.maskFilePath)
                        }
                    )
                }
            }
        }
    }
}
