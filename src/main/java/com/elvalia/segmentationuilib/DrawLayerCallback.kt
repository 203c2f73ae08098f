/*
 * Draws a bitmap onto a fixed canvas with the view's image matrix and mask paint.
 * DrawLayerAndMaskCallback uses it for the source-bitmap step.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Canvas

internal class DrawLayerCallback(private val canvas: Canvas, private val view: SegmentationView) :
    Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        canvas.drawBitmap(bitmap, view.imageMatrix, view.maskPaint)
    }
}
