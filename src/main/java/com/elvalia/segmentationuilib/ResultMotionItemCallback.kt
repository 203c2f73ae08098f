/*
 * Draws a bitmap onto the result canvas with the motion item's own motion matrix and the view's
 * mask paint. It is the result-canvas counterpart of DrawMotionItemCallback.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Canvas
import app.evdanor.EvdaNorDataItem

internal class ResultMotionItemCallback(
    private val resultCanvas: Canvas,
    private val motionItem: EvdaNorDataItem,
    private val view: SegmentationView
) : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        resultCanvas.drawBitmap(bitmap, motionItem.motionMatrix, view.maskPaint)
    }
}
