/*
 * Draws a bitmap centre-cropped into a rect: it takes the largest centred region of the bitmap
 * that has the rect's aspect ratio and scales it to fill the rect. invoke draws into the rect
 * given at construction, and CollageViewSaveBitmapDivider calls drawCropped directly for each
 * inset frame.
 */
package com.elvalia.collagelib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.min

/**
 * Draws the blurred background bitmap centre-cropped over rect.
 */
class CollageViewSaveBitmapRect(
    private val canvas: Canvas,
    private val collageView: CollageView,
    private val rect: RectF
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        drawCropped(canvas, bitmap, rect)
    }

    companion object {
        private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

        fun drawCropped(canvas: Canvas, bitmap: Bitmap, rect: RectF) {
            if (rect.width() <= 0 || rect.height() <= 0) return
            // Source pixels per rect pixel on the tighter axis: a 300x200 bitmap in a 100x100 rect
            // gives min(3, 2) = 2, so a 200x200 region starting at (50, 0) is drawn.
            val scale = min(bitmap.width / rect.width(), bitmap.height / rect.height())
            val w = (rect.width() * scale).toInt().coerceAtLeast(1)
            val h = (rect.height() * scale).toInt().coerceAtLeast(1)
            val left = (bitmap.width - w) / 2
            val top = (bitmap.height - h) / 2
            canvas.drawBitmap(bitmap, Rect(left, top, left + w, top + h), rect, paint)
        }
    }
}
