/*
 * Finds faces in a bitmap, cuts a 9:16 region around them, scales it to 1024x1820, saves it as a
 * JPEG, and returns the face boxes, the crop rectangle and the saved path. provideLargestFaceCrop
 * drives the whole path on the IO dispatcher. It runs detection through the data source, rejects
 * results with no faces or too many faces, and sizes the crop. It then centres the crop on all
 * faces or on the largest one, clamps it to the image, and saves it through createImageFilePath.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import resources.StringIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AiTemplateLibFaceAnalyzer {

    private val faceDetectionDataSource = AiTemplateLibFaceDetectionDataSource()
    /**
     * Target width over height, so 9f / 16f is 0.5625.
     */
    private val aspectRatio = 9f / 16f

    private suspend fun createImageFilePath(context: Context, bitmap: Bitmap): String {
        // Saves through the application context, and a null path from the saver becomes an empty
        // string.
        return InternalBitmapSaver(context.applicationContext).saveBitmap(
            InternalBitmapSaveRequest(
                bitmap,
                FileExtension.JPEG,
                directory = StringIds.directory
            )
        ).orEmpty()
    }

    suspend fun provideLargestFaceCrop(
        context: Context,
        bitmap: Bitmap,
        singleFace: Boolean
    ): FaceAnalysisResult {

        return withContext(Dispatchers.IO) {
            val detectionResult = faceDetectionDataSource.detectFace(
                AiTemplateLibFaceDetectionRequest(bitmap, 0.15f)
            )

            val detected = when (detectionResult) {
                is FaceDetectionResult.Error -> return@withContext FaceAnalysisResult.Error
                is FaceDetectionResult.Success -> detectionResult.faces
            }

            // With singleFace set, more than one face is rejected before any cropping or saving.
            if (singleFace && detected.size > 1)
                return@withContext FaceAnalysisResult.MultipleFaces

            if (detected.isEmpty()) return@withContext FaceAnalysisResult.NoFace

            val largestFace = detected.maxByOrNull {
                it.boundingBox.width() * it.boundingBox.height()
            }

            val imageWidth = bitmap.width.toFloat()
            val imageHeight = bitmap.height.toFloat()

            val imageAspectRatio = imageWidth / imageHeight
            // Takes the largest 9:16 box that fits the image. For 1000x1000 the ratio is 1, which
            // exceeds 0.5625, so the crop is 562.5 wide and 1000 high. For 1080x2400 the ratio is
            // 0.45, so the crop is 1080 wide and 1920 high.
            val targetWidth = if (imageAspectRatio > aspectRatio) {
                imageHeight * aspectRatio
            } else {
                imageWidth
            }
            val targetHeight = if (imageAspectRatio > aspectRatio) {
                imageHeight
            } else {
                imageWidth / aspectRatio
            }

            // 1. Calculate bounding box for all faces combined
            val allFacesRect =
                RectF(Float.MAX_VALUE, Float.MAX_VALUE, Float.MIN_VALUE, Float.MIN_VALUE)
            // Grows the rectangle to the union of every detected face box.
            detected.forEach { face ->
                allFacesRect.left = minOf(allFacesRect.left, face.boundingBox.left.toFloat())
                allFacesRect.top = minOf(allFacesRect.top, face.boundingBox.top.toFloat())
                allFacesRect.right = maxOf(allFacesRect.right, face.boundingBox.right.toFloat())
                allFacesRect.bottom = maxOf(allFacesRect.bottom, face.boundingBox.bottom.toFloat())
            }

            // 2. Calculate initial target center
            val initialCenterX = when {
                // Centres on the union of all faces when it fits the crop width; otherwise centres
                // on the largest face by area.
                allFacesRect.width() <= targetWidth -> allFacesRect.centerX()
                largestFace != null -> largestFace.boundingBox.centerX().toFloat()
                else -> imageWidth / 2
            }

            val initialCenterY = when {
                allFacesRect.height() <= targetHeight -> allFacesRect.centerY()
                largestFace != null -> largestFace.boundingBox.centerY().toFloat()
                else -> imageHeight / 2
            }

            // 3. Clamp crop rect to image boundaries
            val clampedLeft = (initialCenterX - (targetWidth / 2)).coerceIn(0f, imageWidth - targetWidth)
            val clampedTop = (initialCenterY - (targetHeight / 2)).coerceIn(0f, imageHeight - targetHeight)

            val cropRect = RectF(
                clampedLeft,
                clampedTop,
                clampedLeft + targetWidth,
                clampedTop + targetHeight
            )

            // Float edges are truncated to whole pixels when the crop is cut from the source
            // bitmap.
            val croppedBitmap = Bitmap.createBitmap(
                bitmap,
                cropRect.left.toInt(),
                cropRect.top.toInt(),
                cropRect.width().toInt(),
                cropRect.height().toInt()
            )

            // Output size is fixed at 1024x1820 whatever the source resolution.
            var finalBitmap = Bitmap.createScaledBitmap(croppedBitmap, 1024, 1820, true)

            val imagePath = createImageFilePath(context, finalBitmap)

            // Face boxes stay in source-image coordinates, not in the coordinates of the cropped
            // or scaled bitmap.
            val faceRects = detected.map { RectF(it.boundingBox) }

            // cropRect and mergedCrop both carry the same single crop rectangle.
            FaceAnalysisResult.Success(
                faceCount = detected.size,
                faceRects = faceRects,
                cropRect = listOf(cropRect),
                mergedCrop = cropRect,
                imagePath = imagePath
            )
        }
    }
}
