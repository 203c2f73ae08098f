/*
 * Models the three kinds of value a mask run emits: a tick count, a mask with its cache path, or a
 * caught exception.
 */
package com.elvalia.segmentationuilib.views.main.segmentation

import android.graphics.Bitmap

sealed class SegmentationResult {
    class Progress(val percent: Int) : SegmentationResult()
    class Success(val bitmap: Bitmap?, val maskFilePath: String) : SegmentationResult() {
        var previewBitmap: Bitmap? = null
    }
    class Error(throwable: Exception) : SegmentationResult() {
        val throwable: Throwable = throwable
    }
}
