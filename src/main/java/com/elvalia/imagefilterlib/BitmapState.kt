/*
 * Three bitmap states, where only Created carries a bitmap and an optional smaller one.
 */
package com.elvalia.imagefilterlib

import android.graphics.Bitmap

sealed class BitmapState {
    object Initial : BitmapState()
    data class Created(val bitmap: Bitmap, val smallBitmap: Bitmap?) : BitmapState()
    object Empty : BitmapState()

    /**
     * Both accessors match exhaustively over the sealed states, so a new state must be handled
     * here.
     */
    fun smallBitmapOrNull(): Bitmap? = when (this) {
        is Created -> smallBitmap
        Empty, Initial -> null
    }

    fun bitmapOrNull(): Bitmap? = when (this) {
        is Created -> bitmap
        Empty, Initial -> null
    }
}
