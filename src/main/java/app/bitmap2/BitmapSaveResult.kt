/*
 * Pairs a filtered bitmap with the path it was saved to.
 */
package app.bitmap2

import android.graphics.Bitmap

data class BitmapSaveResult(
    val bitmap: Bitmap?,
    val savedPath: String?
)
