/*
 * States of the portrait bitmap: not yet set, no usable bitmap, or a bitmap with an optional file
 * path.
 */
package com.elvalia.portraitlib

import android.graphics.Bitmap

sealed class PortraitState {

    object Initial : PortraitState()

    object Empty : PortraitState()

    data class Created(
        val bitmap: Bitmap,
        val picturePath: String?
    ) : PortraitState()
}
