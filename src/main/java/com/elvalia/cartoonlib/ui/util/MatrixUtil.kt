package com.elvalia.cartoonlib.ui.util

/**
 * A shared buffer for reading a matrix's nine values on the main thread.
 */
object MatrixUtil {
    val matrixValues = FloatArray(9)
}
