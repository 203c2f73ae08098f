/*
 * Draws one bitmap inside the view, scaled and positioned through a single Matrix. The view size
 * from onSizeChanged and the bitmap from setImageBitmap both feed updateMatrix, which rebuilds the
 * scale and offset. onDraw then paints the bitmap through that matrix.
 */
package com.elvalia.photoeditorlib.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.google.android.gms.internal.mlkit_common.FitInsideScale
import com.elvalia.cartoonlib.ui.edit.view.editview.drawer.blend.centerInParentLeft
import ext.bitmapLet

class ImageDisplayView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Read-only access to the bitmap last passed to setImageBitmap, or null if none was set.
     */
    val resultBitmap: Bitmap?
        get() = bitmap

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bitmap: Bitmap? = null

    private val matrix = Matrix()

    private val imageRect = RectF()
    private val viewRect = RectF()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // viewRect must hold the current size before updateMatrix runs. Until the first layout it
        // is all zeros, so a matrix built from a bitmap set earlier is rebuilt here.
        viewRect.set(
                /* left = */ 0F,
                /* top = */ 0F,
                /* right = */ w.toFloat(),
                /* bottom = */ h.toFloat()
        )
        updateMatrix()
    }

    override fun onDraw(canvas: Canvas): Unit = bitmap.bitmapLet {
        canvas.drawBitmap(it, matrix, paint);
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        updateMatrix()
        invalidate()
    }

    // Scales the bitmap to fit the view and centers it.
    private fun updateMatrix() {
        // With no bitmap the matrix is left as it was.
        val bitmap = bitmap ?: return

        imageRect.set(
                /* left = */ 0F,
                /* top = */ 0F,
                /* right = */ bitmap.width.toFloat(),
                /* bottom = */ bitmap.height.toFloat()
        )

        // The starting scale fits the width. A bitmap 2000 px wide in a view 1000 px wide gives
        // 0.5. FitInsideScale.of then returns the factor actually applied, from the image rect and
        // the view height.
        val scaleFactor = viewRect.width() / imageRect.width()
        val fixedScaleFactor = FitInsideScale.of(imageRect, viewRect.height(), scaleFactor)

        matrix.setScale(
                /* sx = */ fixedScaleFactor,
                /* sy = */ fixedScaleFactor
        )
        matrix.postTranslate(
                /* dx = */ imageRect.centerInParentLeft(fixedScaleFactor, viewRect.width(), 2F),
                /* dy = */ (viewRect.height() - imageRect.height() * fixedScaleFactor) / 2F
        )
        invalidate()
    }
}
