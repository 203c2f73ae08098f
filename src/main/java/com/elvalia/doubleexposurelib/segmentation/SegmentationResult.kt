/*
 * Values a segmentation run emits: progress ticks, then either a success with bitmap, mask and
 * cache path, or an error.
 */
package com.elvalia.doubleexposurelib.segmentation

import android.graphics.Bitmap

sealed class SegmentationResult {
    class SuccessResult(
        val bitmap: Bitmap?,
        val maskBitmap: Bitmap?,
        val maskFilePath: String
    ) : SegmentationResult()

    class ErrorResult(
        val throwable: Throwable
    ) : SegmentationResult()

    class ProgressResult(
        val progress: Int
    ) : SegmentationResult()
}
