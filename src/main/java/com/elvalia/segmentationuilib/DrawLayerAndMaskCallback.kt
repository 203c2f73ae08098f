/*
 * Draws a layer bitmap with the view's image matrix and layer paint. It then passes the view's
 * source bitmap to DrawLayerCallback, which paints over it with the mask paint.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Canvas
import ext.ifNotNull

internal class DrawLayerAndMaskCallback(
    private val canvas: Canvas,
    private val view: SegmentationView
) : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        canvas.drawBitmap(bitmap, view.imageMatrix, view.layerPaint)
        view.sourceBitmap.ifNotNull(DrawLayerCallback(canvas, view))
    }
}
