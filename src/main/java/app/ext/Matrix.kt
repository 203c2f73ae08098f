package app.ext

import android.graphics.Matrix

// Shared scratch buffer for reading matrix values
private val valuesBuffer = FloatArray(9)

/**
 * Copies all nine values, so later changes to either matrix stay separate.
 */
fun Matrix.copyMatrix(): Matrix {
    getValues(valuesBuffer)
    return Matrix().apply { setValues(valuesBuffer) }
}

fun Matrix.getScaleX(): Float {
    getValues(valuesBuffer)
    return valuesBuffer[Matrix.MSCALE_X]
}
