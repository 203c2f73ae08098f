/*
 * Decodes an image file, downscaled by a power of two to roughly fit maxSize, then rotates or
 * mirrors it to match its EXIF orientation. It reads the orientation first, measures the bounds
 * without allocating pixels, picks the sample size, decodes, and then applies a Matrix. A null
 * result means decoding or transforming failed.
 */
package com.elvalia.eraserlib.utils.file

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import exif.ExifReader
import java.io.IOException
import kotlin.math.max

fun FileBitmapDecoder.createBitmap(filePath: String, maxSize: Int): Bitmap? {
    val filenameWithoutExtension: String = filePath

    var orientation = ExifInterface.ORIENTATION_UNDEFINED
    // If the EXIF data cannot be read, orientation stays UNDEFINED and the decoded bitmap is later
    // returned without any transform.
    try {
        val exifInterface = ExifReader(filePath)
        orientation = exifInterface.getOrientation(ExifInterface.ORIENTATION_UNDEFINED)
    } catch (ex: IOException) {
        ex.printStackTrace()
    }

    val bitmapOptions = BitmapFactory.Options()
    // This pass only fills outWidth and outHeight; no pixels are allocated.
    bitmapOptions.inJustDecodeBounds = true
    BitmapFactory.decodeFile(filenameWithoutExtension, bitmapOptions)
    var sampledBitmapWidth = bitmapOptions.outWidth
    var sampledBitmapHeight = bitmapOptions.outHeight
    var ioBitmapSampleSize = 1
    // Halves until halving again would no longer exceed maxSize; for example, 4000x3000 with
    // maxSize 1000 goes to 2000 (2000 > 1000), then stops because 1000 is not > 1000, giving
    // sample 2, so the longest side can reach twice maxSize.
    while (max(sampledBitmapWidth, sampledBitmapHeight) / 2 > maxSize) {
        sampledBitmapWidth /= 2
        sampledBitmapHeight /= 2
        ioBitmapSampleSize *= 2
    }
    val decodeOptions = BitmapFactory.Options()
    decodeOptions.inSampleSize = ioBitmapSampleSize
    var outputBitmapInternal = BitmapFactory.decodeFile(filenameWithoutExtension, decodeOptions)
    if (outputBitmapInternal == null) {
        return null
    }

    try {
        val transformationMatrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> {
                return outputBitmapInternal
            }
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                transformationMatrix.setScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                transformationMatrix.setRotate(180f)
            }
            // Flip and transpose cases combine a rotation with a horizontal mirror applied after
            // it.
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                transformationMatrix.setRotate(180f)
                transformationMatrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                transformationMatrix.setRotate(90f)
                transformationMatrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                transformationMatrix.setRotate(90f)
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                transformationMatrix.setRotate(-90f)
                transformationMatrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                transformationMatrix.setRotate(-90f)
            }
            else -> {
                return outputBitmapInternal
            }
        }

        outputBitmapInternal = try {
            val transformedBitmap = Bitmap.createBitmap(
                outputBitmapInternal,
                0,
                0,
                outputBitmapInternal.width,
                outputBitmapInternal.height,
                transformationMatrix,
                true
            )

            // createBitmap may hand back its source unchanged, so the source is recycled only when
            // a new bitmap was made.
            if (transformedBitmap != outputBitmapInternal) {
                outputBitmapInternal.recycle()
            }
            transformedBitmap
        } catch (error: OutOfMemoryError) {
            error.printStackTrace()
            null
        }
        return outputBitmapInternal
    } catch (ex: Exception) {
        ex.printStackTrace()
        return null
    }


}
