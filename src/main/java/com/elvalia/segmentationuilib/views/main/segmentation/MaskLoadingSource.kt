/*
 * Produces a mask for a bitmap as a stream of results, and reuses a cached mask file when one can
 * be read. The loader supplies the context and the cache path for the key. When the file's bounds
 * are readable, the mask is loaded into an 8-bit bitmap and emitted as Success at once. Otherwise
 * a 100 ms ticker emits Progress while the segmenter runs on the subscribing thread, then the
 * output is written to the cache path and Success or Error follows. Every path ends with
 * onComplete, and exceptions thrown by segmentation arrive as Error values.
 */
package com.elvalia.segmentationuilib.views.main.segmentation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.schedulers.SchedulerHolder
import app.segmentation.Segmenter
import java.io.File
import java.util.concurrent.TimeUnit

class MaskLoadingSource(
    private val bitmap: Bitmap?,
    private val loader: SegmentationLoader,
    private val maskBitmapFileKey: String
) : ObservableOnSubscribe<SegmentationResult> {

    override fun subscribe(emitter: ObservableEmitter<SegmentationResult>) {
        // The message lambda runs only on failure: it emits Error, completes and returns from
        // subscribe, so require never throws here.
        require(bitmap != null && !bitmap.isRecycled) {
            emitter.onNext(SegmentationResult.Error(IllegalArgumentException("Segmentation Error. Given bitmap is null or recycled.")))
            emitter.onComplete()
            return
        }

        val bitmapOptions = BitmapFactory.Options()
        // Only the dimensions are read; a missing file leaves them non-positive, and that sends
        // control to the segmentation branch.
        bitmapOptions.inJustDecodeBounds = true
        //if mask is in the cache
        val path = loader.buildMaskFilePath(maskBitmapFileKey)
        BitmapFactory.decodeFile(path, bitmapOptions)
        val width = bitmapOptions.outWidth
        val height = bitmapOptions.outHeight
        //create 8-bit bitmap instead of ARGB
        val result = width.takeIf { it > 0 }?.let {
            height.takeIf { it > 0 && width > 0 }
                ?.let { Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8) }
                ?.also { OpenCVLib.readBitmapFromFile(path, it) }
        }

        if (result != null) {
            val maskFilePath = loader.buildMaskFilePath(maskBitmapFileKey)
            emitter.onNext(SegmentationResult.Success(result, maskFilePath));
            emitter.onComplete()
        } else {
            //fake progress from the interval ticks while the mask is being created
            var finished = false
            // Ticks are counts, not percentages: the sixth tick, about 600 ms in, emits
            // Progress(5).
            val intervalDisposable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .hide()
                .map { it.toInt() }
                .subscribeOn(SchedulerHolder.computationScheduler)
                .subscribe { synchronized(emitter) { if (!finished) emitter.onNext(SegmentationResult.Progress(it)) } };
            try {
                val segmentResult = Segmenter(loader.context.applicationContext).segment(bitmap)
                val output = segmentResult.bitmap

                if (!intervalDisposable.isDisposed) {
                    intervalDisposable.dispose();
                }
                //save temp file so that we won't run convert operation anymore and keep it cache
                val temporaryFilePath = loader.buildMaskFilePath(maskBitmapFileKey)
                val temporaryFile = File(temporaryFilePath)
                temporaryFile.parentFile?.mkdirs()
                OpenCVLib.saveBitmapToFile(
                    temporaryFilePath,
                    output
                )
                //path to the mask file
                val maskFilePath = loader.buildMaskFilePath(maskBitmapFileKey)
                synchronized(emitter) { finished = true; emitter.onNext(SegmentationResult.Success(output, maskFilePath)) }
            } catch (exception: Exception) {
                if (!intervalDisposable.isDisposed) {
                    intervalDisposable.dispose()
                }
                synchronized(emitter) { finished = true; emitter.onNext(SegmentationResult.Error(exception)) }
            } finally {
                emitter.onComplete();
            }
        }
    }
}
