/*
 * Draws the layer bitmap onto the result canvas with the layer paint. It then hands the view's
 * source bitmap to ResultLayerCallback, which draws it over the layer with the mask paint.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Canvas
import ext.ifNotNull

internal class ResultLayerAndMaskCallback(
    private val resultCanvas: Canvas,
    private val view: SegmentationView
) : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        resultCanvas.drawBitmap(bitmap, view.imageMatrix, view.layerPaint)
        view.sourceBitmap.ifNotNull(ResultLayerCallback(resultCanvas, view))
    }
}
