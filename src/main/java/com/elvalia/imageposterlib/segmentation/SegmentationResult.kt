package com.elvalia.imageposterlib.segmentation

import android.graphics.Bitmap
import android.graphics.RectF

/**
 * One stream carries progress, success and failure as values, told apart by subtype.
 */
sealed class SegmentationResult {
    class Progress(val percent: Float) : SegmentationResult()

    class Success(val bitmap: Bitmap?) : SegmentationResult() {
        var maskBitmap: Bitmap? = null

        /** Bounds of the person in the mask, which the poster view fits to its frame. */
        val segmentedRect = RectF()
    }

    class Failure(val throwable: Throwable) : SegmentationResult()
}
