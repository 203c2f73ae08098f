/*
 * Holds the decoded back-layer bitmap, which may be null.
 */
package app.bitmaploader

import android.graphics.Bitmap

data class BackgroundBitmapLoadResult(
    val bitmap: Bitmap?
)
