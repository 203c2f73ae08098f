/*
 * Encodes a bitmap as JPEG at quality 90 and returns the bytes from an in-memory stream.
 */
package com.elvalia.cartoonlib.ui.util

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

fun Bitmap.toJpegBytes(): ByteArray {
    val baos = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 90, baos)
    return baos.toByteArray()
}
