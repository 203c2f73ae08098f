/*
 * Shrinks a submitted bitmap so its larger side is at most 500 pixels, then calls ImageNative.blur
 * on the scaled copy with the level and hands that copy to the latest callback. submitBitmap
 * rebuilds the scaled bitmap, canvas and matrix only on the first call or on forceUpdate, then
 * pushes the level into a subject. The pipeline built in init debounces the levels, redraws the
 * source, blurs it and delivers the result on the main thread.
 */
package com.elvalia.imagenativelib.blur

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.elvalia.imagenativelib.ImageNative
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.math.max

class ImageBlur {

    private var source: Bitmap? = null

    private var scaled: Bitmap? = null

    private var canvas: Canvas? = null

    private var callback: ((Bitmap) -> Unit)? = null

    private val levelSubject: PublishSubject<Int> = PublishSubject.create()

    private val scaleMatrix: Matrix = Matrix()

    var scale: Float = 2.0f
        private set

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * Null, recycled or empty bitmaps are ignored. A later call without forceUpdate keeps the
     * first source and changes only the level and the callback.
     */
    fun submitBitmap(bitmap: Bitmap?, level: Int, forceUpdate: Boolean, callback: (Bitmap) -> Unit) {
        if (bitmap == null || bitmap.isRecycled || bitmap.width < 1 || bitmap.height < 1) {
            return
        }

        //update sources
        if (source == null || forceUpdate) {
            source = bitmap
            val largerSide = max(bitmap.width, bitmap.height).toFloat()

            // For example, a 2000x1000 bitmap gives scale 4 and a 500x250 scaled bitmap, while a
            // 400x300 bitmap gives scale 1 and keeps its size.
            scale = if (largerSide < blurLimit) {
                1.0f
            } else {
                largerSide / blurLimit
            }

            val scaledWidth = (bitmap.width / scale).toInt()
            val scaledHeight = (bitmap.height / scale).toInt()

            scaled = Bitmap.createBitmap(
                scaledWidth,
                scaledHeight,
                Bitmap.Config.ARGB_8888
            )

            canvas = Canvas(scaled!!)

            // The matrix shrinks by the inverse of scale, so drawing the source fills the scaled
            // bitmap.
            val invert = 1 / scale
            scaleMatrix.setScale(invert, invert)
        }

        //set callback
        this.callback = callback

        //dispatch level
        levelSubject.onNext(level)
    }

    init {
        // Only the last level in a burst of submissions that arrive within 5 ms goes on. Each
        // redraw copies the current source over the scaled bitmap before it is blurred.
        compositeDisposable.add(levelSubject
            .debounce(blurThrottleTimeMs, TimeUnit.MILLISECONDS)
            .doOnNext {

                //copy bitmap to scaled
                source?.let {
                    canvas?.drawBitmap(it, scaleMatrix, paint)
                }
            }
            .filter { scaled != null && scaled?.isRecycled == false }
            .map {
                //call blur method
                ImageNative.blur(scaled!!, it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The callback gets the scaled bitmap and is skipped if that bitmap has been
                // recycled in the meantime.
                if (scaled != null && scaled?.isRecycled == false) {
                    callback?.invoke(scaled!!)
                }
            }
        )
    }

    companion object {
        private const val blurThrottleTimeMs: Long = 5L
        private const val blurLimit: Float = 500.0f

        /**
         * Forces a rebuild from the new bitmap at level 0 with an empty callback.
         */
        @JvmStatic
        fun updateBitmap(imageBlur: ImageBlur, bitmap: Bitmap?) {
            imageBlur.submitBitmap(bitmap, 0, true) {

            }
        }
    }
}
