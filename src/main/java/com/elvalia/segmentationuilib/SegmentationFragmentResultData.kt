/*
 * Result of a segmentation screen: an optional bitmap, its saved path, and a removal flag.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap

data class SegmentationFragmentResultData(
    val bitmap: Bitmap? = null,
    val bitmapSavedPath : String? = null,
    val isSelectedItemRemoval: Boolean = false
)
