package com.elvalia.collagelib

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Draws the blurred background bitmap into the collage's inset frame index (background mode 2).
 */
class CollageViewSaveBitmapDivider(
    private val canvas: Canvas,
    private val collageView: CollageView,
    private val index: Int
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        CollageViewSaveBitmapRect.drawCropped(canvas, bitmap, collageView.dividerRects[index])
    }
}
