/*
 * Produces the segmentation results for one bitmap each time it is subscribed to. A null bitmap
 * gives a Failure, and a mask already cached on disk under the key gives an immediate Success. In
 * any other case the Segmenter runs and its mask is saved to the loader's path, so a later run
 * with the same key reads that mask back. During a fresh run, Progress items arrive every 100 ms
 * from an interval, and every branch ends with onComplete.
 */
package com.elvalia.imagedriplib.view.main.segmentation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.segmentation.Segmenter
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

class SegmentationEmitter(
    private val bitmap: Bitmap?,
    private val loader: SegmentationLoader,
    private val maskBitmapFileKey: String,
) : ObservableOnSubscribe<SegmentationResult> {

    override fun subscribe(emitter: ObservableEmitter<SegmentationResult>) {
        if (bitmap == null) {
            emitter.onNext(
                SegmentationResult.Failure(
                    IllegalArgumentException("Segmentation Error. Given bitmap is null.")
                )
            )
            emitter.onComplete()

        } else {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }

            // The loader derives one path from the key, so the file checked here is the same file
            // written below and reported in the Success.
            val maskFileName = loader.getMaskFilePath(maskBitmapFileKey)

            // Only the cached mask's size is read here; no pixels are decoded. A width or height
            // of zero or below is treated as no cached mask for this key.
            BitmapFactory.decodeFile(maskFileName, options)

            val width = options.outWidth
            val height = options.outHeight
            // The bitmap is sized from the file header alone: a 512x384 mask gives a 512x384
            // single-channel ALPHA_8 bitmap, which OpenCVLib then fills from the file.
            val resultBitmap = if (width > 0 && height > 0) {
                Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8).apply {
                    OpenCVLib.readBitmapFromFile(maskFileName, this)
                }
            } else {
                null
            }

            if (resultBitmap != null) {
                val segmentedRect = SegmentationLoader.computeSegmentationRect(resultBitmap)
                val maskFilePath = loader.getMaskFilePath(maskBitmapFileKey)
                emitter.onNext(
                    SegmentationResult.Success(
                        resultBitmap,
                        bitmap,
                        segmentedRect,
                        maskFilePath
                    )
                )
                emitter.onComplete()

            } else {

                // Progress ticks come from an io-scheduler thread while segmentation emits from
                // the subscribing thread; the serialized emitter keeps their onNext calls from
                // overlapping.
                val serialEmitter = emitter.serialize()

                //we want to give feedback to the user that we are progressing now.
                val progressDisposable =
                    Observable.interval(100, TimeUnit.MILLISECONDS).hide()
                        .map { it.toInt() }
                        .subscribeOn(Schedulers.io())
                        .subscribe { progress ->
                            serialEmitter.onNext(SegmentationResult.Progress(progress))
                        }

                try {
                    val segmentResult =
                        Segmenter(loader.context.applicationContext).segment(bitmap)

                    // The ticker is stopped before Success is sent, so no Progress item follows
                    // the result; the second dispose in finally covers the failure path.
                    progressDisposable.dispose()

                    val maskBitmap = segmentResult.bitmap
                    val internalMaskFilePath = loader.getMaskFilePath(maskBitmapFileKey)

                    // Creates the mask_drip folder the first time a mask is saved.
                    File(internalMaskFilePath).parentFile?.mkdirs()
                    OpenCVLib.saveBitmapToFile(
                        internalMaskFilePath,
                        maskBitmap
                    )

                    val segmentedRect = SegmentationLoader.computeSegmentationRect(maskBitmap)
                    val maskFilePath = loader.getMaskFilePath(maskBitmapFileKey)

                    serialEmitter.onNext(
                        SegmentationResult.Success(
                            maskBitmap,
                            bitmap,
                            segmentedRect,
                            maskFilePath
                        )
                    )


                } catch (exception: Exception) {
                    // An exception from segmenting or saving is sent as a Failure item rather than
                    // onError, so the loader's subscriber receives it like any other result.
                    serialEmitter.onNext(SegmentationResult.Failure(exception))
                } finally {
                    progressDisposable.dispose()
                    // Completing in finally ends the stream after either a Success or a Failure.
                    serialEmitter.onComplete()
                }
            }
        }
    }
}
