/*
 * Reads a Matrix's nine values into the shared valuesBuffer to copy it or to extract a rotation
 * angle and a scale. Each function fills the buffer and reads it straight away.
 */
package com.elvalia.texteditorlib.sticker

import android.graphics.Matrix

internal val valuesBuffer = FloatArray(9)

internal fun copyMatrix(matrix: Matrix): Matrix {
    matrix.getValues(valuesBuffer)
    return Matrix().apply { setValues(valuesBuffer) }
}

internal fun rotationDegrees(matrix: Matrix): Float {
    matrix.getValues(valuesBuffer)
    // atan2 gives radians; the factor converts them to degrees
    return (Math.atan2(valuesBuffer[1].toDouble(), valuesBuffer[0].toDouble()) * 57.29577951308232).toFloat()
}

/**
 * Scale is the length of the first column. For example, scale 2 rotated 30 degrees gives values
 * 1.732 and 1, and sqrt(3 + 1) = 2.
 */
internal fun uniformScale(matrix: Matrix): Float {
    matrix.getValues(valuesBuffer)
    val scaleX = valuesBuffer[0]
    val skewY = valuesBuffer[3].toDouble()
    return Math.sqrt(skewY * skewY + scaleX * scaleX).toFloat()
}
