package com.elvalia.imageposterlib.ui

import android.graphics.Bitmap

/**
 * Bitmap state of an image: none, in progress, or ready.
 */
sealed class ImageState {

    object Empty : ImageState()

    object Loading : ImageState()

    data class Created(val bitmap: Bitmap) : ImageState()

    /** The picture could not be decoded. */
    object Error : ImageState()
}
