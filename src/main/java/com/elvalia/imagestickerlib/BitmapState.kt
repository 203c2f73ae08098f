/*
 * States of the edited image: none yet, failed to load, or a bitmap with an optional path.
 */
package com.elvalia.imagestickerlib

import android.graphics.Bitmap

sealed class BitmapState {
    object Idle : BitmapState()
    object Failed : BitmapState()
    data class Created(
        val bitmap: Bitmap,
        val picturePath: String?
    ) : BitmapState()
}
