/*
 * Draws a bitmap with the motion item's own motion matrix rather than the view's image matrix, so
 * each item is placed by its own transform, and uses the view's mask paint.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Canvas
import app.evdanor.EvdaNorDataItem

internal class DrawMotionItemCallback(
    private val canvas: Canvas,
    private val motionItem: EvdaNorDataItem,
    private val view: SegmentationView
) : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        canvas.drawBitmap(bitmap, motionItem.motionMatrix, view.maskPaint)
    }
}
