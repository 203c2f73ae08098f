package com.elvalia.imageposterlib.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Path
import android.graphics.RectF
import app.segmentation.Segmenter
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The poster's person mask: read from the cache file of its key, or made by [Segmenter] and saved
 * there. Every result reaches [resultSubject] on the main thread; the subject keeps the last one,
 * so an item loaded after the segmentation has finished still gets it.
 */
class SegmentationLoader(val context: Context) {

    val resultSubject: BehaviorSubject<SegmentationResult> = BehaviorSubject.create()
    var subscription: Disposable? = null

    /**
     * The same key always maps to the same file, e.g. key "a" gives <cacheDir>/mask_poster/a.png.
     */
    fun getMaskFilePath(maskBitmapFileKey: String): String {
        return context.cacheDir.path + File.separator + "mask_poster" + File.separator + maskBitmapFileKey + ".png"
    }

    fun startSegmentation(bitmap: Bitmap?, maskBitmapFileKey: String?) {
        val key = maskBitmapFileKey ?: "mask_${System.currentTimeMillis()}"
        subscription?.dispose()
        subscription = Observable.create<SegmentationResult> { emitter ->
            if (bitmap == null) {
                emitter.onNext(SegmentationResult.Failure(IllegalArgumentException("Segmentation Error. Given bitmap is null.")))
                emitter.onComplete()
                return@create
            }
            val maskFilePath = getMaskFilePath(key)
            val cachedMask = readMask(maskFilePath)
            if (cachedMask != null) {
                emitter.onNext(success(cachedMask))
                emitter.onComplete()
                return@create
            }
            // Progress ticks every 100 ms while the model runs, e.g. the 5th tick gives 5%.
            var finished = false
            val progressDisposable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe { synchronized(emitter) { if (!finished) emitter.onNext(SegmentationResult.Progress(minOf(99L, it).toFloat())) } }
            try {
                val mask = Segmenter(context.applicationContext).segment(bitmap).bitmap
                synchronized(emitter) { finished = true; progressDisposable.dispose() }
                File(maskFilePath).parentFile?.mkdirs()
                OpenCVLib.saveBitmapToFile(maskFilePath, mask)
                emitter.onNext(success(mask))
            } catch (exception: Exception) {
                synchronized(emitter) { finished = true; progressDisposable.dispose() }
                emitter.onNext(SegmentationResult.Failure(exception))
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resultSubject.onNext(it) }
    }

    /** A mask file that cannot be read gives null, so the segmentation runs again. */
    private fun readMask(maskFilePath: String): Bitmap? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(maskFilePath, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null
        }
        val mask = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ALPHA_8)
        OpenCVLib.readBitmapFromFile(maskFilePath, mask)
        return mask
    }

    private fun success(mask: Bitmap): SegmentationResult.Success {
        return SegmentationResult.Success(mask).apply {
            maskBitmap = mask
            segmentedRect.set(computeSegmentedRect(mask))
        }
    }

    /** Bounds of the mask's border as OpenCV follows it; an empty rect when there is none. */
    private fun computeSegmentedRect(mask: Bitmap): RectF {
        val rect = RectF()
        val border = OpenCVLib.getSegmentationBorder(mask) ?: return rect
        if (border.size < 2) {
            return rect
        }
        Path().apply {
            moveTo(border[0].toFloat(), border[1].toFloat())
            for (index in 2 until border.size - 1 step 2) {
                lineTo(border[index].toFloat(), border[index + 1].toFloat())
            }
            close()
            computeBounds(rect, false)
        }
        return rect
    }
}
