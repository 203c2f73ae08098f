/*
 * Holds an optional rotation matrix together with an optional rotated bitmap.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Matrix

data class RotateBitmapInfo(
    val rotateMatrix: Matrix?,
    val rotatedBitmap: Bitmap?
)
