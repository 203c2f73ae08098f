package com.elvalia.croppylib.util.extensions

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * The axis a picture is mirrored across.
 */
enum class MatrixFlip {
    HORIZONTAL, VERTICAL
}

/** A new bitmap turned clockwise by [degrees]. */
fun Bitmap.rotate(degrees: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(degrees) }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
