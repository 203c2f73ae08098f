/*
 * Processing progress: not started, finished, or a created bitmap.
 */
package com.elvalia.doubleexposurelib.ui

import android.graphics.Bitmap

sealed class ProcessState {
    object Initial : ProcessState()
    object Finished : ProcessState()
    data class Created(val bitmap: Bitmap) : ProcessState()
}
