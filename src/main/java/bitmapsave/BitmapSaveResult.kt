package bitmapsave

import android.graphics.Bitmap

/**
 * Result class of bitmap saver.
 */
data class BitmapSaveResult(
    /**
     * Saved bitmap.
     */
    val savedBitmap: Bitmap?,

    /**
     * File path.
     */
    val savedPath: String?
)
