/*
 * Scales a bitmap to fit the view, keeps its aspect ratio, and centres it. Both a size change and
 * setImageBitmap feed fitImage. fitImage builds the drawing matrix and the on-screen image
 * rectangle, then reports that rectangle to onClipRectFChanged.
 */
package com.elvalia.imagestickerlib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class ImageDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val matrix = Matrix()
    /**
     * Screen-space bounds of the fitted image. It stays empty until the first fit, so onDraw draws
     * nothing before then.
     */
    val clipRect = RectF()
    private val viewRect = RectF()

    var onClipRectFChanged: ((RectF) -> Unit)? = null

    /**
     * Example: a 1000x500 view and a 2000x2000 bitmap give scales 0.5 and 0.25. The scale is 0.25,
     * offsetX is (1000-500)/2 = 250 and offsetY is 0, so clipRect becomes (250, 0, 750, 500).
     */
    private fun fitImage() {

        val currentBitmap = bitmap ?: return
        val viewBounds = viewRect

        // Until onSizeChanged has stored a width, fitting is skipped; onSizeChanged calls this
        // again later.
        if (viewBounds.width() > 0.0f) {

            val bitmapRect = RectF(0.0f, 0.0f, currentBitmap.width.toFloat(), currentBitmap.height.toFloat())
            val widthScale = viewBounds.width() / bitmapRect.width()
            val scale = minOf(widthScale, viewBounds.height() / bitmapRect.height())
            val offsetX = (viewBounds.width() - bitmapRect.width() * scale) / 2.0f
            val offsetY = (viewBounds.height() - bitmapRect.height() * scale) / 2.0f

            matrix.setScale(scale, scale)
            matrix.postTranslate(offsetX, offsetY)
            // Maps the full bitmap bounds through the matrix, so clipRect matches exactly where
            // drawBitmap lands.
            matrix.mapRect(clipRect, bitmapRect)

            onClipRectFChanged?.invoke(clipRect)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.clipRect(clipRect)
        bitmap?.let {
            canvas.drawBitmap(it, matrix, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Sets viewRect before fitting, because fitImage reads only viewRect and not the current
        // size.
        viewRect.set(0.0f, 0.0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        fitImage()
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        fitImage()
        invalidate()
    }
}
