/*
 * Models the three outcomes a segmentation run emits: a finished mask with its path, a progress
 * tick, or an error.
 */
package com.elvalia.duotonelib.segmentation

import android.graphics.Bitmap

sealed class SegmentationResult {

    class Success(val sourceBitmap: Bitmap?, val maskBitmap: Bitmap?, val maskFilePath: String) : SegmentationResult()
    class Progress : SegmentationResult()
    class Failure(throwable: Exception) : SegmentationResult() {
        val throwable: Throwable = throwable
    }
}
