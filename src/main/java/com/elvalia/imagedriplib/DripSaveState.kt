/*
 * Save progress: not started, in progress, or done with a bitmap and an optional path.
 */
package com.elvalia.imagedriplib

import android.graphics.Bitmap

sealed class DripSaveState {
    object Initial : DripSaveState()
    object Loading : DripSaveState()
    data class Created(val bitmap: Bitmap, val picturePath: String?) : DripSaveState()
}
