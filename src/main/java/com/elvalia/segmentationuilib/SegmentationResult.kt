/*
 * Closed set of segmentation outcomes: idle, cancelled, or created with a bitmap and optional
 * path.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap

sealed class SegmentationResult {
    object Idle : SegmentationResult()
    object Cancelled : SegmentationResult()
    data class Created(val bitmap: Bitmap, val picturePath : String?) : SegmentationResult()
}
