/*
 * Produces the results of one segmentation request. A null bitmap yields an error. A mask already
 * cached under the key yields an immediate success. Otherwise Segmenter computes the mask while
 * progress ticks are emitted, then the mask is saved to the cache path and emitted. Every branch
 * ends with onComplete.
 */
package com.elvalia.doubleexposurelib.segmentation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import app.segmentation.Segmenter
import java.io.File
import java.util.concurrent.TimeUnit

class SegmentationOnSubscribe(
    val bitmap: Bitmap?,
    val loader: SegmentationLoader,
    val maskBitmapFileKey: String
) : ObservableOnSubscribe<SegmentationResult> {

    override fun subscribe(e: ObservableEmitter<SegmentationResult>) {

        // Failures travel as ErrorResult values rather than onError, so the stream still completes
        // normally.
        if (bitmap == null) {
            e.onNext(SegmentationResult.ErrorResult(IllegalArgumentException("Segmentation Error. Given bitmap is null.")))
            e.onComplete()
            return
        }

        // Reading only the header fills outWidth and outHeight without decoding pixels, so the
        // target bitmap can be sized first.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        val cachedMaskFilePath = loader.buildMaskPath(maskBitmapFileKey)
        BitmapFactory.decodeFile(cachedMaskFilePath, options)

        // A missing or unreadable file leaves the size at -1 (or 0): no cached mask.
        val cachedMaskBitmap = if (options.outWidth <= 0 || options.outHeight <= 0) {
            null
        } else {
            val maskBitmap =
                Bitmap.createBitmap(
                    options.outWidth,
                    options.outHeight,
                    Bitmap.Config.ALPHA_8
                )
            OpenCVLib.readBitmapFromFile(
                cachedMaskFilePath,
                maskBitmap
            )
            maskBitmap
        }

        if (cachedMaskBitmap != null) {
            val maskFilePath = loader.buildMaskPath(maskBitmapFileKey)
            e.onNext(
                SegmentationResult.SuccessResult(
                    bitmap = bitmap,
                    maskBitmap = cachedMaskBitmap,
                    maskFilePath = maskFilePath
                )
            )
            e.onComplete()
        } else {
            // Ticks arrive on the interval's thread while the final result is emitted here, so the
            // serialized emitter keeps those onNext calls from overlapping.
            val emitter = e.serialize()
            // Emits a fake progress value every 100 ms while segmentation runs
            val progressDisposable = Observable.interval(
                100,
                TimeUnit.MILLISECONDS
            )
                .map { it.toInt() }
                .subscribeOn(Schedulers.io())
                .subscribe { currentProgressRate ->
                    emitter.onNext(
                        SegmentationResult.ProgressResult(currentProgressRate)
                    )
                }
            // Binding the ticker to the subscription stops it when the loader disposes; ticks
            // count up from 0 every 100 ms, so by 350 ms values 0, 1 and 2 were sent.
            emitter.setDisposable(progressDisposable)

            try {
                val segmenter = Segmenter(loader.context.applicationContext)
                val segmentationResult = segmenter.segment(bitmap)

                val maskBitmap = segmentationResult.bitmap

                // Stopping the ticker before saving keeps ProgressResult values from following the
                // SuccessResult.
                progressDisposable.dispose()

                val maskFilePath = loader.buildMaskPath(maskBitmapFileKey)

                // Creates the mask_double_exposure folder when it does not exist yet.
                File(maskFilePath).parentFile?.mkdirs()
                OpenCVLib.saveBitmapToFile(maskFilePath, maskBitmap)

                val maskFilePathResult = loader.buildMaskPath(maskBitmapFileKey)

                emitter.onNext(
                    SegmentationResult.SuccessResult(
                        bitmap = bitmap,
                        maskBitmap = maskBitmap,
                        maskFilePath = maskFilePathResult
                    )
                )
            } catch (ex: Exception) {
                emitter.onNext(SegmentationResult.ErrorResult(ex))
            } finally {
                // Disposing again covers the exception path; a second dispose has no further
                // effect.
                progressDisposable.dispose()
                emitter.onComplete()
            }
        }
    }
}
