/*
 * Holds the decoded front-layer bitmap, which may be null.
 */
package app.bitmaploader

import android.graphics.Bitmap

data class ForegroundBitmapLoadResult(
    val bitmap: Bitmap?
)
