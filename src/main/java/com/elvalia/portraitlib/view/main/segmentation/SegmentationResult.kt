/*
 * Models the three kinds of value a segmentation run emits: periodic Progress ticks, a final
 * Success with mask, bounds and path, or an Error.
 */
package com.elvalia.portraitlib.view.main.segmentation

import android.graphics.Bitmap
import android.graphics.RectF

sealed class SegmentationResult {

    class Success(
        val segmentedBitmap: Bitmap?,
        val segmentedRect: RectF,
        val maskFilePath: String,
        val sourceBitmap: Bitmap?
    ) : SegmentationResult()

    class Error(throwable: Exception) : SegmentationResult() {
        val throwable: Throwable = throwable
    }

    class Progress(val progress: Int) : SegmentationResult()

}
