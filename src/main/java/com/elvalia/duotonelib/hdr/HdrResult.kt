/*
 * Outcomes published by HdrFilterLoader: idle during segmentation progress, a failure with its
 * cause, or processed bitmaps.
 */
package com.elvalia.duotonelib.hdr

import android.graphics.Bitmap

sealed class HdrResult {

    object IdleResult : HdrResult()

    class FailedResult constructor(val throwable: Throwable) : HdrResult()

    class ProcessedResult constructor(
        val originalBitmap: Bitmap?,
        val segmentedBitmap: Bitmap?,
        val maskFilePath: String
    ) : HdrResult() {

        var resultBitmap: Bitmap? = null
    }
}
