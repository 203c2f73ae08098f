/*
 * Turns a source bitmap into a portrait mask and its bounding box. startSegmentation builds an
 * Observable whose work runs on the IO scheduler, and runSegmentation either reloads a mask saved
 * earlier under the cache directory for the same key, or computes a fresh one and writes it there.
 * Every emission crosses to the main thread and is pushed into results, so Progress, Success and
 * Error values share one stream. computeSegmentedRect derives the bounds for both cached and fresh
 * masks.
 */
package com.elvalia.portraitlib.view.main.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Path
import android.graphics.RectF
import io.reactivex.subjects.BehaviorSubject
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.segmentation.Segmenter
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Runs segmentation off the main thread and publishes every result through results; the latest is
 * replayed to each later subscriber (a portrait picked after segmentation ended).
 */
class SegmentationLoader(val context: Context) {

    /**
     * Only onNext is forwarded into this subject, so the completion of a single run never
     * terminates it, and it keeps receiving values across runs.
     */
    val results: BehaviorSubject<SegmentationResult> = BehaviorSubject.create()

    /**
     * Holds the subscription of the most recent startSegmentation call; disposing it stops
     * delivery of that run's values.
     */
    var segmentationDisposable: Disposable? = null

    fun getMaskFilePath(maskBitmapFileKey: String): String {
        // For key "abc" this yields <cacheDir>/mask_portrait/abc.png, so the same key always maps
        // to the same file, which is what lets runSegmentation reuse a saved mask.
        return "${context.cacheDir.path}${File.separator}${FOLDER_MASK_PORTRAIT}${File.separator}${maskBitmapFileKey}${FILE_MASK_PORTRAIT_TAIL}"
    }

    /**
     * Work starts immediately because subscribe is called here; the emitter is serialized because
     * the progress timer and the segmentation code call onNext from different threads.
     */
    fun startSegmentation(bitmap: Bitmap?, maskBitmapFileKey: String) {

        segmentationDisposable = Observable.create<SegmentationResult> { emitter ->
            runSegmentation(
                bitmap,
                this,
                maskBitmapFileKey,
                emitter.serialize()
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    results.onNext(it)
                }
            )
    }

    companion object {
        private const val FOLDER_MASK_PORTRAIT = "mask_portrait"
        private const val FILE_MASK_PORTRAIT_TAIL = ".png"

        /**
         * Emits on result in this order: zero or more Progress values, then one Success or Error,
         * then onComplete. Progress values are only emitted when a fresh mask is computed.
         */
        fun runSegmentation(
            bitmap: Bitmap?,
            segmentationLoader: SegmentationLoader,
            maskBitmapFileKey: String,
            result: ObservableEmitter<SegmentationResult>
        ) {
            // A null bitmap ends the run before any file is read or a progress timer is started.
            if (bitmap == null) {
                result.onNext(
                    SegmentationResult.Error(
                        IllegalArgumentException("Segmentation Error. Given bitmap is null.")
                    )
                )
                result.onComplete()
                return
            }

            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, so the
            // saved mask's size is probed without allocating its pixels.
            val sizeBitmapOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }


            val maskFilePath = segmentationLoader.getMaskFilePath(
                maskBitmapFileKey
            )

            // The returned bitmap is ignored; if the file is missing or unreadable, outWidth stays
            // non-positive and the check below falls through to a fresh segmentation.
            BitmapFactory.decodeFile(maskFilePath, sizeBitmapOptions)

            val savedMaskBitmapWidth = sizeBitmapOptions.outWidth
            val savedMaskBitmapHeight = sizeBitmapOptions.outHeight

            // A dimension of zero or below means no saved mask was decoded, so segmentation runs
            // from scratch.
            val savedMaskBitmap = if (savedMaskBitmapWidth > 0 && savedMaskBitmapHeight > 0) {
                // An ALPHA_8 bitmap of the saved size is created and passed to
                // OpenCVLib.readBitmapFromFile with the mask path.
                val recreatedSegmentedBitmap =
                    Bitmap.createBitmap(savedMaskBitmapWidth, savedMaskBitmapHeight, Bitmap.Config.ALPHA_8)
                OpenCVLib.readBitmapFromFile(
                    maskFilePath,
                    recreatedSegmentedBitmap
                )
                recreatedSegmentedBitmap
            } else {
                null
            }

            //mask bitmap already exist, no need to generate another one
            if (savedMaskBitmap != null) {

                // The cached path emits Success directly, with no Progress values, and reuses the
                // given bitmap as the source.
                val segmentedRect = computeSegmentedRect(savedMaskBitmap)

                // Returns the same path as maskFilePath above; inside apply, this refers to that
                // path string.
                segmentationLoader.getMaskFilePath(
                    maskBitmapFileKey
                ).apply {
                    val segmentedResult = SegmentationResult.Success(
                        savedMaskBitmap,
                        segmentedRect,
                        this,
                        bitmap
                    )
                    result.onNext(segmentedResult)
                }
                result.onComplete()
                return
            }

            // Emits a fake progress value every 100 ms while segmentation runs
            val progressDisposable = Observable.interval(100, TimeUnit.MILLISECONDS).hide()
                .map { it.toInt() }
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // The tick counter starts at 0 and rises by one about every 100 ms, so a
                    // two-second segmentation yields about 20 values (0 to 19) on an IO thread.
                    result.onNext(SegmentationResult.Progress(it))
                }

            try {
                // A new Segmenter is built for each run from the application context.
                val segmentationWrapper = Segmenter(segmentationLoader.context.applicationContext)

                val segmentResult = segmentationWrapper.segment(bitmap)

                // Get Segmented Bitmap

                val segmentedBitmap = segmentResult.bitmap

                try {
                    // The timer is stopped before the mask is saved, so Progress values are not
                    // produced alongside the final Success.
                    if (!progressDisposable.isDisposed) {
                        progressDisposable.dispose()
                    }

                    // If the folder cannot be created, mkdirs fails silently and saveBitmapToFile
                    // may throw, which ends in the Error below.
                    val maskFilePath =
                        segmentationLoader.getMaskFilePath(
                            maskBitmapFileKey
                        )

                    //make sure mask portrait folder is created
                    File(maskFilePath).parentFile?.mkdirs()
                    //write to file
                    OpenCVLib.saveBitmapToFile(
                        maskFilePath,
                        segmentedBitmap
                    )

                    val segmentedRect = computeSegmentedRect(segmentedBitmap)

                    result.onNext(
                        SegmentationResult.Success(
                            segmentedBitmap,
                            segmentedRect,
                            segmentationLoader.getMaskFilePath(
                                maskBitmapFileKey
                            ),
                            bitmap
                        )
                    )
                } catch (e: Exception) {
                    // A failure while saving or measuring the mask yields Error even though
                    // segmentation itself succeeded.
                    result.onNext(SegmentationResult.Error(e))
                }
            } catch (e: Exception) {
                // Reached when Segmenter construction or segment throws, before the inner block
                // could stop the timer.
                if (!progressDisposable.isDisposed) {
                    progressDisposable.dispose()
                }
                result.onNext(SegmentationResult.Error(e))
            } finally {
                // Runs on every fresh-segmentation outcome, including after the inner catch has
                // already emitted Error.
                result.onComplete()
            }
        }

        /**
         * Walks the border as flat x,y pairs into a closed Path and returns its bounds. For a
         * 200×100 mask with no border, the fallback corners give the rect (0, 0, 200, 100).
         */
        fun computeSegmentedRect(segmentedBitmap: Bitmap): RectF {
            val bitmapBorder = Path()
            val segmentedRect = RectF()
            var border = OpenCVLib.getSegmentationBorder(segmentedBitmap)
            if (border == null) {
                border = intArrayOf(
                    0,
                    0,
                    segmentedBitmap.width,
                    0,
                    segmentedBitmap.width,
                    segmentedBitmap.height,
                    0,
                    segmentedBitmap.height
                )
            }
            bitmapBorder.moveTo(border[0].toFloat(), border[1].toFloat())
            // Starts at index 2 because the first pair was consumed by moveTo; each step reads one
            // x,y pair.
            for (i in 2 until border.size step 2) {
                bitmapBorder.lineTo(border[i].toFloat(), border[i + 1].toFloat())
            }
            bitmapBorder.close()
            // The path has only straight segments, so bounds from control points match its exact
            // bounds.
            bitmapBorder.computeBounds(segmentedRect, false)
            return segmentedRect
        }
    }
}
