package com.elvalia.magiclib.ui

import android.graphics.Bitmap

/**
 * The photo the styles are applied to: not loaded yet, loaded, or failed to load.
 */
internal sealed class MagicBitmapState(val bitmap: Bitmap?) {
    object Empty : MagicBitmapState(null)

    object Error : MagicBitmapState(null)

    class Success(bitmap: Bitmap) : MagicBitmapState(bitmap)

    /**
     * The photo the view shows under the effect; null until it is loaded.
     */
    fun selectedBitmap(): Bitmap? = bitmap
}
