/*
 * Models the three kinds of item a segmentation stream emits: a finished mask with its bounds and
 * file path, a failure carrying its exception, or a progress tick count.
 */
package com.elvalia.imagedriplib.view.main.segmentation

import android.graphics.Bitmap
import android.graphics.RectF

sealed class SegmentationResult {

    class Success(
        val bitmap: Bitmap?,
        val maskBitmap: Bitmap?,
        val segmentedRect: RectF,
        val maskFilePath: String,
    ) : SegmentationResult() {
        var resultBitmap: Bitmap? = null
    }


    class Failure(throwable: Exception) : SegmentationResult() {
        val throwable: Throwable = throwable
    }

    class Progress(val progress: Int) : SegmentationResult()
}
