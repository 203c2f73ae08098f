/*
 * Draws a chosen bitmap with an effect bitmap layered on top, both scaled by one shared matrix to
 * fit and center in the view, and can flatten the two into one result bitmap. Setting either
 * bitmap refits the matrix, and onSizeChanged refits after layout, so the bitmap fitted last
 * decides the matrix for both layers. The effect layer's opacity comes from effectPaint.alpha.
 * getResultBitmapObservable wraps the flattening in a Single that reports SUCCESS or ERROR inside
 * a Resource instead of failing the stream.
 */
package com.elvalia.magiclib.ui.magic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.elvalia.japperlib.data.Status
import app.ext.withBitmap
import io.reactivex.Single
import io.reactivex.SingleEmitter
import kotlin.math.min
import app.data.resource.Resource

class MagicView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    private var selectedBitmap: Bitmap? = null
    private var effectBitmap: Bitmap? = null

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val effectPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val bitmapRect = RectF()
    private val viewRect = RectF()
    private val imageMatrix = Matrix()

    init {
        effectPaint.apply {
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        selectedBitmap?.takeIf {
            !it.isRecycled
        }?.run {
            canvas.drawBitmap(this, imageMatrix, selectedPaint)
        }

        effectBitmap?.takeIf {
            !it.isRecycled
        }?.run {
            canvas.drawBitmap(this, imageMatrix, effectPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewRect.set(0f, 0f, w.toFloat(), h.toFloat())
        selectedBitmap?.run {
            fitBitmapToView(this)
        }
        effectBitmap?.run {
            fitBitmapToView(this)
        }
    }

    fun setEffectAlpha(value: Int) {
        // Maps a 0–100 percentage to 0–255 alpha; for example, 50 gives 50*255/100 = 127.5, which
        // is truncated to 127.
        effectPaint.alpha = (value.toFloat() * 255 / 100).toInt()
        invalidate()
    }

    fun setEffectBitmap(effectBitmap: Bitmap?) {
        // A new effect starts fully opaque, dropping any earlier percentage.
        effectPaint.alpha = 255
        this.effectBitmap = effectBitmap
        fitBitmapToView(effectBitmap)
        invalidate()
    }

    fun setSelectedBitmap(selectedBitmap: Bitmap?) {
        this.selectedBitmap = selectedBitmap
        fitBitmapToView(selectedBitmap)
        invalidate()
    }

    // Scales the bitmap to fit inside the view and centers it.
    private fun fitBitmapToView(bitmap: Bitmap?) {
        bitmap?.takeIf {
            // Recycled or zero-sized bitmaps are skipped, which avoids dividing by zero and leaves
            // the previous matrix in place.
            !it.isRecycled && it.width != 0 && it.height != 0
        }?.run {
            bitmapRect.set(0f, 0f, width.toFloat(), height.toFloat())
            val scaleFit = viewRect.width() / bitmapRect.width()
            // Taking the smaller ratio keeps the whole bitmap visible. A 2000×1000 bitmap in a
            // 1000×1000 view gives min(0.5, 1.0) = 0.5, so it is drawn at 1000×500 with offsets 0
            // and 250.
            val scale = min(scaleFit, viewRect.height() / bitmapRect.height())
            val translateWidth = (viewRect.width().minus(bitmapRect.width().times(scale))).div(2)
            val translateHeight = (viewRect.height().minus(bitmapRect.height().times(scale))).div(2)
            imageMatrix.setScale(scale, scale)
            imageMatrix.postTranslate(translateWidth, translateHeight)
            invalidate()
        }
    }

    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        // Nothing runs until subscription, and the view's bitmaps are read on whichever thread
        // subscribes.
        return Single.create(this::emitResultBitmap)
    }

    private fun emitResultBitmap(emitter: SingleEmitter<Resource<Bitmap>>) {
        val resultBitmap = getResultBitmap()
        if (resultBitmap != null) {
            emitter.onSuccess(
                Resource(
                    Status.SUCCESS,
                    resultBitmap,
                    null
                )
            )
        } else {
            emitter.onSuccess(
                Resource(
                    Status.ERROR,
                    null,
                    IllegalStateException("Can not get result bitmap")
                )
            )
        }
    }

    // Draws the effect over the selected bitmap into a new bitmap of the selected bitmap's size.
    private fun getResultBitmap(): Bitmap? {
        return if (selectedBitmap == null || selectedBitmap?.isRecycled == true) {
            null
        } else {
            selectedBitmap?.let { selected ->
                Bitmap.createBitmap(selected.width, selected.height, Bitmap.Config.ARGB_8888).also { bitmap ->
                    val canvas = Canvas(bitmap)
                    // Both layers are drawn at the origin without the view's matrix, so the result
                    // keeps the selected bitmap's full resolution, and the effect keeps its
                    // current alpha.
                    canvas.drawBitmap(selected, 0f, 0f, selectedPaint)
                    effectBitmap.withBitmap {
                        canvas.drawBitmap(it, 0f, 0f, effectPaint)
                    }
                }
            }
        }
    }
}
