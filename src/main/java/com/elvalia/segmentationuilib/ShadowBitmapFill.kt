/*
 * Lazily creates the shadow mask bitmap at the view rectangle's truncated size and binds it to
 * shadowCanvas. It skips this if a bitmap already exists or the rectangle is empty.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap

internal fun SegmentationView.fillShadowBitmap() {
    if (shadowMaskBitmap == null && viewRect.width() > 0f && viewRect.height() > 0f) {
        shadowMaskBitmap =
            Bitmap.createBitmap(viewRect.width().toInt(), viewRect.height().toInt(), Bitmap.Config.ARGB_8888)
        shadowCanvas.setBitmap(shadowMaskBitmap)
    }
}
