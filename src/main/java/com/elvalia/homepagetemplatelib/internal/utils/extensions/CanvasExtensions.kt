/*
 * Draws a bitmap with a matrix and paint only when a canvas is given and the bitmap is usable; the
 * extension form forwards here.
 */
package com.elvalia.homepagetemplatelib.internal.utils.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

internal fun drawBitmapIfValid(
    canvas: Canvas?,
    bitmap: Bitmap?,
    matrix: Matrix,
    paint: Paint
) {
    // The check is true both for a null bitmap and for a recycled one.
    if (bitmap?.isRecycled != false) return
    canvas?.drawBitmap(bitmap, matrix, paint)
}

@JvmName("drawBitmapOnCanvasIfValid")
internal fun Canvas.drawBitmapIfValid(bitmap: Bitmap?, bitmapMatrix: Matrix, bitmapPaint: Paint) =
    drawBitmapIfValid(this, bitmap, bitmapMatrix, bitmapPaint)
