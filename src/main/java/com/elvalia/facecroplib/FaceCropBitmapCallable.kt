/*
 * Decodes the square region of the image file that lies under a crop rect given in on-screen
 * bitmap coordinates, and returns it as a FaceCropResult. The rects are first mapped back through
 * the inverse of the decode's rotate matrix and moved to the origin. They are then scaled by
 * inSampleSize to original-file pixels. The region is trimmed to a square, decoded with
 * BitmapRegionDecoder, then rotated back and capped at 1024 pixels on its short side. Decoder
 * failures come back as LoadError, RegionError or UnknownError instead of being thrown.
 */
package com.elvalia.facecroplib

import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import com.elvalia.facecroplib.facecropview.FaceCropResult
import decode.DecodeResult
import app.ext.runIfNull as ifNull
import java.io.IOException
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import kotlin.math.min

internal class FaceCropBitmapCallable(
    private val cropRect: RectF,
    private val bitmapRect: RectF,
    private val viewModel: FaceCropViewModel,
) : Callable<FaceCropResult> {

    override fun call(): FaceCropResult {
        val safeBitmapRect = RectF(bitmapRect)
        val safeCropRect = RectF(cropRect)

        // inSampleSize is the factor from decoded-bitmap pixels to file pixels; it falls back to 1
        // when the decode did not succeed.
        val bitmapFileInfo =
            (viewModel.decodeResultLiveData.value as? DecodeResult.DecodeSuccess)?.decodedBitmapFileInfo
        val bitmapScaleRatio = bitmapFileInfo?.inSampleSize?.toFloat() ?: 1f
        // The path falls back to the request's path, and the non-null assertion below throws when
        // both are null.
        val decodedBitmapPath =
            (viewModel.decodeResultLiveData.value as? DecodeResult.DecodeSuccess)?.filePath
                ?: viewModel.faceCropRequest?.filePath
        decodedBitmapPath!!

        val finalBitmapTransformMatrix = Matrix()
        // A copy is taken so the postScale below does not change the matrix held by the decode
        // result.
        val decodedBitmapTransformMatrix =
            (viewModel.decodeResultLiveData.value as? DecodeResult.DecodeSuccess)?.decodedBitmapFileInfo?.rotateMatrix
                ?.let { Matrix(it) }

        val decodedBitmapTransformMatrixInverse = Matrix()
        decodedBitmapTransformMatrix?.invert(decodedBitmapTransformMatrixInverse)

        val bitmapRectTemp = RectF(safeBitmapRect)
        val cropRectF = RectF(safeCropRect)
        // Undoes the rotation so both rects are in the unrotated decoded bitmap's space.
        decodedBitmapTransformMatrixInverse.mapRect(bitmapRectTemp)
        decodedBitmapTransformMatrixInverse.mapRect(cropRectF)

        // Move both rects so that the bitmap rect starts at the origin
        decodedBitmapTransformMatrixInverse.reset()
        // For example, a bitmap rect starting at (50, 20) moves a crop rect of (100, 70, 300, 270)
        // to (50, 50, 250, 250).
        val dx = -bitmapRectTemp.left
        val dy = -bitmapRectTemp.top
        decodedBitmapTransformMatrixInverse.setTranslate(dx, dy)
        decodedBitmapTransformMatrixInverse.mapRect(bitmapRectTemp)
        decodedBitmapTransformMatrixInverse.mapRect(cropRectF)
        safeBitmapRect.set(bitmapRectTemp)
        safeCropRect.set(cropRectF)

        val bitmapRegionOnOriginalBitmap = safeCropRect
        // With inSampleSize 2, the crop (50, 50, 250, 250) becomes (100, 100, 500, 500) in file
        // pixels.
        finalBitmapTransformMatrix.setScale(bitmapScaleRatio, bitmapScaleRatio)
        finalBitmapTransformMatrix.mapRect(bitmapRegionOnOriginalBitmap)

        // Shrink the longer side so the decoded region is square
        val tempRect = Rect()
        bitmapRegionOnOriginalBitmap.roundOut(tempRect)
        val decodeRegion = Rect(tempRect)
        val tempWidth = decodeRegion.width()
        val tempHeight = decodeRegion.height()
        // Only the right or bottom edge is trimmed, so the top-left corner stays fixed. For
        // example, 401 by 398 loses 3 on the right.
        if (tempWidth > tempHeight) {
            decodeRegion.right -= tempWidth - tempHeight
        } else {
            decodeRegion.bottom -= tempHeight - tempWidth
        }

        val finalBitmap: Bitmap = try {
            val bitmapRegionDecoder: BitmapRegionDecoder =
                BitmapRegionDecoder.newInstance(decodedBitmapPath, true)
            // The decoder is recycled in finally even when decodeRegion throws.
            // IllegalArgumentException, as thrown for a region outside the image, becomes a
            // RegionError.
            try {
                bitmapRegionDecoder.decodeRegion(decodeRegion, null)
            } finally {
                bitmapRegionDecoder.recycle()
            }
        } catch (ex: IOException) {
            return FaceCropResult.LoadError(decodedBitmapPath, ex)
        } catch (ex: IllegalArgumentException) {
            return FaceCropResult.RegionError(decodeRegion, safeBitmapRect, ex)
        } catch (ex: Exception) {
            return FaceCropResult.UnknownError(ex)
        }

        val minSize = min(finalBitmap.width, finalBitmap.height)
        // A short side of 2048 gives 0.5; the scale is only used when the short side exceeds 1024.
        val finalBitmapScale = 1024.toFloat() / minSize.toFloat()

        var createdBitmap: Bitmap? = null

        val finalBitmapMatrix = Ref.ObjectRef<Matrix?>()
        finalBitmapMatrix.element = null

        // Scale down so that the shorter side is at most 1024 pixels
        if (minSize > 1024) {
            // When a rotation exists, the downscale is appended to it so a single createBitmap
            // both rotates and scales.
            decodedBitmapTransformMatrix?.postScale(finalBitmapScale, finalBitmapScale)
            ifNull(
                {
                    finalBitmapMatrix.element = Matrix().apply { setScale(finalBitmapScale, finalBitmapScale) }
                },
                decodedBitmapTransformMatrix,
            )
        }

        // The branch order gives finalBitmapMatrix precedence over the rotation matrix.
        val cropResult = if (finalBitmapMatrix.element != null) {
            createdBitmap = Bitmap.createBitmap(
                finalBitmap,
                0,
                0,
                finalBitmap.width,
                finalBitmap.height,
                finalBitmapMatrix.element,
                true,
            )
            // createBitmap can return the source itself, so the decoded bitmap is recycled only
            // when a new one was made.
            if (createdBitmap != finalBitmap) {
                finalBitmap.recycle()
            }

            FaceCropResult.Cropped(createdBitmap)
        } else if (decodedBitmapTransformMatrix != null) {
            createdBitmap = Bitmap.createBitmap(
                finalBitmap,
                0,
                0,
                finalBitmap.width,
                finalBitmap.height,
                decodedBitmapTransformMatrix,
                true,
            )
            if (createdBitmap != finalBitmap) {
                finalBitmap.recycle()
            }
            FaceCropResult.Cropped(createdBitmap)
        } else {
            // With no rotation and no downscale, the decoded region is returned unchanged.
            FaceCropResult.Cropped(finalBitmap)
        }
        return cropResult
    }
}
