package com.elvalia.imageposterlib.segmentation

import android.graphics.Bitmap

/**
 * One stream carries progress, success and failure as values, told apart by subtype.
 */
sealed class SegmentationResult {
    class Progress(val percent: Float) : SegmentationResult()

    class Success(val bitmap: Bitmap?) : SegmentationResult() {
        var maskBitmap: Bitmap? = null
    }

    class Failure(val throwable: Throwable) : SegmentationResult()
}
