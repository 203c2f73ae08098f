/*
 * Main-screen states: Initial before setBitmap, Created with a bitmap and an optional path, and
 * Empty when none loads.
 */
package com.elvalia.imagefxlib

import android.graphics.Bitmap

sealed class ImageFxMainViewState {

    object Initial : ImageFxMainViewState()
    data class Created(val bitmap: Bitmap, val picturePath: String?) : ImageFxMainViewState()
    object Empty : ImageFxMainViewState()
}
