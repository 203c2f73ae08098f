/*
 * Produces a segmentation mask for a bitmap and emits the results to its subscriber. It first
 * looks for a mask cached at the loader's path for the key, and emits that mask at once if one is
 * found. Otherwise it runs the segmenter and emits Progress ticks while it works. It then saves
 * the new mask to that path and emits Success or Failure. Every path ends with onComplete.
 */
package com.elvalia.duotonelib.segmentation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.internal.operators.observable.ObservableMap
import app.segmentation.Segmenter
import java.io.File
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

class SegmentationTask(

    private val sourceBitmap: Bitmap?,
    private val loader: SegmentationLoader,
    private val maskBitmapFileKey: String
) : ObservableOnSubscribe<SegmentationResult> {

    override fun subscribe(emitter: ObservableEmitter<SegmentationResult>) {

        // A null bitmap ends the run with one Failure sent through onNext, not an error signal, so
        // subscribers see it as a normal result.
        if (sourceBitmap == null) {
            emitter.onNext(SegmentationResult.Failure(IllegalArgumentException(
                "Segmentation Error. Given bitmap is null.")))
            emitter.onComplete()
            return
        }

        // Reading only the header gives the stored mask's size without loading its pixels.
        val onlyDecodeBoundOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }

        val maskFilePath = loader.getMaskFilePath(maskBitmapFileKey)
        BitmapFactory.decodeFile(maskFilePath, onlyDecodeBoundOptions)
        val width = onlyDecodeBoundOptions.outWidth
        val height = onlyDecodeBoundOptions.outHeight

        // A zero or negative (unreadable file) dimension means there is no usable cached mask, so
        // a new segmentation runs.
        val storedMaskBitmap = when (width <= 0 || height <= 0) {
            true -> null
            // The mask has one channel, so ALPHA_8 holds it; its pixels are then filled from the
            // file.
            false -> Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8).apply {
                OpenCVLib.readBitmapFromFile(maskFilePath, this)
            }
        }

        if (storedMaskBitmap != null) {

            emitter.onNext(SegmentationResult.Success(
                sourceBitmap = sourceBitmap,
                maskBitmap = storedMaskBitmap,
                maskFilePath = loader.getMaskFilePath(maskBitmapFileKey)))

            emitter.onComplete()

        } else {

            // Fake progress ticks while the mask is being computed
            val resultObservable = ObservableMap(Observable.interval(100, TimeUnit.MILLISECONDS).hide()) { milliseconds: Long ->
                ((milliseconds).toInt())
            }

            // Ticks arrive on an io thread while this thread emits the result, so both go through
            // a serialized emitter.
            val serializedEmitter = emitter.serialize()

            val resultDisposable = resultObservable
                .subscribeOn(Schedulers.io())
                .subscribe(IndexedConsumer<Int>(1) {
                    // One Progress is emitted every 100 ms, so a run that takes 350 ms emits three
                    // before its result.
                    serializedEmitter.onNext(SegmentationResult.Progress())
                })

            try {

                val segmentation = Segmenter(loader.context.applicationContext).segment(sourceBitmap)
                val maskBitmap = segmentation.bitmap

                // Stopping the ticks here keeps any Progress from following Success.
                resultDisposable.dispose()

                val maskFile = File(loader.getMaskFilePath(maskBitmapFileKey))
                // The mask_duo_tone directory is created when it is absent, so the save has a
                // place to write.
                maskFile.parentFile?.mkdirs()
                OpenCVLib.saveBitmapToFile(loader.getMaskFilePath(maskBitmapFileKey), maskBitmap)

                serializedEmitter.onNext(SegmentationResult.Success(
                    sourceBitmap = sourceBitmap,
                    maskBitmap = maskBitmap,
                    maskFilePath = loader.getMaskFilePath(maskBitmapFileKey)))

            } catch (exception: Exception) {

                // An error from segmenting or saving becomes a Failure result rather than an error
                // signal.
                serializedEmitter.onNext(SegmentationResult.Failure(exception))

            } finally {

                // Also stops the ticks on the failure path.
                resultDisposable.dispose()

                serializedEmitter.onComplete()
            }
        }
    }
}
