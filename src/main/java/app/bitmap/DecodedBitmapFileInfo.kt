/*
 * Bundles an optional decoded bitmap with its sample size and an optional rotation matrix.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Matrix

data class DecodedBitmapFileInfo(
    val bitmap: Bitmap?,
    val inSampleSize: Int,
    val rotateMatrix: Matrix?
)
