/*
 * Reports a filter run as running with a tick count, succeeded with a nullable bitmap, or failed.
 */
package com.elvalia.imageposterlib.gpuimage

import android.graphics.Bitmap

sealed class FilterState {
    data class Running(val progress: Int) : FilterState()
    data class Success(val filterAppliedBitmap: Bitmap?) : FilterState()
    data class Error(val throwable: Throwable) : FilterState()
}
