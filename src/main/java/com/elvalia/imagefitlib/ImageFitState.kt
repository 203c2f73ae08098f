/*
 * Load state of the picture being fitted: not yet set, unavailable, or loaded.
 */
package com.elvalia.imagefitlib

import android.graphics.Bitmap

sealed class ImageFitState {
    object Initial : ImageFitState()
    object Empty : ImageFitState()
    data class Created(val bitmap: Bitmap) : ImageFitState()
}
