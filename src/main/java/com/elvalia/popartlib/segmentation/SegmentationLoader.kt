package com.elvalia.popartlib.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.opencvlib.OpenCVLib
import app.ext.disposeSafely
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import app.segmentation.Segmenter
import java.io.File
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * [SegmentationLoader] is the loader of [Segmenter] with progress showing given [Bitmap] input.
 */
class SegmentationLoader(
    val context: Context,
) {

    val results: PublishSubject<SegmentationState> = PublishSubject.create()

    var subscription: Disposable? = null

    /**
     * Same key always gives the same cache file, e.g. key "abc" gives
     * <cacheDir>/mask_pop_art/abc.png, so a saved mask is reused later.
     */
    fun createMaskFilePath(maskBitmapFileKey: String): String {
        return context.cacheDir.path + File.separator + "mask_pop_art" + File.separator + maskBitmapFileKey + ".png"
    }

    /**
     * Generate masked bitmap with background removed using image segmentation.
     */
    fun startSegmentation(sourceBitmap: Bitmap?, maskBitmapFileKey: String) {

        /**
         * Our emitter which will emit segmentation states to client
         */
        val segmentationEmitter = Observable.create<SegmentationState> { emitter ->
            if (sourceBitmap == null) {

                //source bitmap is null, there is nothing to do!
                val error = IllegalArgumentException("Segmentation Error. Given bitmap is null.")
                // Errors are emitted as a Failure state, not through onError, so subscribers only
                // handle states.
                emitter.onNext(
                    SegmentationState.Failure(
                        error
                    )
                )
                emitter.onComplete()
                // Stops here because the stream is already complete.
                return@create
            }


            val options = BitmapFactory.Options()
            // Reads only the file header for its size; no pixels are decoded.
            options.inJustDecodeBounds = true
            val maskFilePath = createMaskFilePath(maskBitmapFileKey)
            BitmapFactory.decodeFile(maskFilePath, options)
            // Zero width or height means no readable mask exists for this key, so segmentation
            // must run.
            val maskBitmap: Bitmap? = if (options.outWidth > 0 && options.outHeight > 0) {
                // Buffer takes its size from the header and one alpha byte per pixel before OpenCV
                // fills it.
                val nonScaledMaskBitmap = Bitmap.createBitmap(
                    options.outWidth,
                    options.outHeight,
                    Bitmap.Config.ALPHA_8
                )
                OpenCVLib.readBitmapFromFile(maskFilePath, nonScaledMaskBitmap)
                nonScaledMaskBitmap
            } else {
                null
            }
            if (maskBitmap != null) {

                emitter.onNext(
                    SegmentationState.Success(
                        sourceBitmap,
                        maskBitmap,
                        createMaskFilePath(maskBitmapFileKey)
                    )
                )

                emitter.onComplete()
            } else {

                val serializedEmitter = emitter.serialize()

                //Getting progress value with 100 ms intervals
                val progressDisposable = Observable.interval(100, TimeUnit.MILLISECONDS).hide()
                    .map { t: Long ->
                        t.toInt()
                    }.subscribeOn(Schedulers.io())
                    .subscribe {

                        //notify observers that segmentation is in progress
                        serializedEmitter.onNext(SegmentationState.Progress())
                    }

                // Progress ticks arrive every 100 ms while segmentation runs on this thread.
                try {

                    //generate mask of foreground with background removed.
                    val result = Segmenter(context.applicationContext).segment(sourceBitmap)

                    //set result as our Bitmap.
                    val savedBitmap = result.bitmap

                    //now generated a new masked bitmap, need to dispose progress and notify client with mask bitmap.
                    progressDisposable.disposeSafely()

                    val file = File(createMaskFilePath(maskBitmapFileKey))
                    val parentFile = file.parentFile
                    // The save needs the mask folder to exist; the first save creates it.
                    parentFile?.mkdirs()
                    // Saving lets a later call with the same key take the cached branch above.
                    OpenCVLib.saveBitmapToFile(createMaskFilePath(maskBitmapFileKey), savedBitmap)
                    serializedEmitter.onNext(
                        SegmentationState.Success(
                            sourceBitmap,
                            savedBitmap,
                            createMaskFilePath(
                                maskBitmapFileKey
                            )
                        )
                    )
                } catch (exception: Exception) {

                    //If there is an error, notify client that there is an error while segmentation.
                    progressDisposable.disposeSafely()
                    serializedEmitter.onNext(SegmentationState.Failure(exception))
                } finally {

                    //After onSuccess or onError call emitter's onComplete
                    serializedEmitter.onComplete()
                }
            }
        }

        /**
         * Segmentation state's results will be listened in here
         */
        subscription = segmentationEmitter
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { results.onNext(it) }
    }
}
