/*
 * Load states: not started, a bitmap with an optional file path, or nothing usable.
 */
package com.elvalia.imagemirrorlib.ui

import android.graphics.Bitmap

sealed class BitmapLoadState {
    object Idle : BitmapLoadState()
    data class Created(val bitmap: Bitmap, val picturePath: String?) : BitmapLoadState()
    object Empty : BitmapLoadState()
}
