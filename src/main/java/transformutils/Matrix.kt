/*
 * Computes a matrix's scale from its scale-x and skew-y entries, and checks whether an extra
 * uniform scale would put it outside the open range 1 to 3.
 */
package transformutils

import android.graphics.Matrix
import app.ext.copyMatrix
import kotlin.math.sqrt

/**
 * Utility function for Matrix.
 */

@JvmField
val scratchValues = FloatArray(9)

fun Matrix.getScale(): Float {
    getValues(scratchValues)
    val scaleX = scratchValues[Matrix.MSCALE_X]
    val skewY = scratchValues[Matrix.MSKEW_Y].toDouble()
    return sqrt(skewY * skewY + scaleX * scaleX).toFloat()
}

fun isScaleOutOfRange(scale: Float, drawMatrix: Matrix): Boolean {
    return drawMatrix.copyMatrix().let {
        it.preScale(scale, scale)
        it.getScale().run { this <= 1.0f || this >= 3.0f }
    }
}
