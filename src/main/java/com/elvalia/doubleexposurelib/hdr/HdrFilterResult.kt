/*
 * The three outcomes HdrFilterLoader emits: filtered bitmaps with the mask path, a failure, or an
 * integer progress value.
 */
package com.elvalia.doubleexposurelib.hdr

import android.graphics.Bitmap

sealed class HdrFilterResult {
    class SuccessResult(
        val originalBitmap: Bitmap?,
        val maskBitmap: Bitmap?,
        val segmentedBitmap: Bitmap?,
        val maskFilePath: String,
    ) : HdrFilterResult()

    class ErrorResult(val throwable: Throwable) : HdrFilterResult()
    class ProgressResult(val progress: Int) : HdrFilterResult()
}
