/*
 * Draws a shadow bitmap onto the result canvas with the view's shadow matrix and shadow alpha
 * paint. It is the result-canvas counterpart of DrawShadowCallback.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Canvas

internal class ResultShadowCallback(
    private val resultCanvas: Canvas,
    private val view: SegmentationView
) : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        resultCanvas.drawBitmap(bitmap, view.shadowMatrix, view.shadowAlphaPaint)
    }
}
