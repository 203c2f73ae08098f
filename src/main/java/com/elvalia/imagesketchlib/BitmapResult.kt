/*
 * Bitmap outcome with three states: not set yet, empty, or created with a bitmap.
 */
package com.elvalia.imagesketchlib

import android.graphics.Bitmap

sealed class BitmapResult {
    object Initial : BitmapResult()
    object Empty : BitmapResult()
    data class Created(val bitmap: Bitmap) : BitmapResult()

    // Only a created result carries a bitmap.
    fun bitmapOrNull(): Bitmap? {
        /**
         * The when covers every sealed subtype, so adding one forces an update here.
         */
        return when (this) {
            is Created -> bitmap
            Initial, Empty -> null
        }
    }
}
