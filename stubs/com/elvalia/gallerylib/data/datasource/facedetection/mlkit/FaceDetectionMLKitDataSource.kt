package com.elvalia.gallerylib.data.datasource.facedetection.mlkit

// Stand-in for the gallery's ML Kit face detection source (on-device ML Kit face detection is
// not served by Maven Central). It runs the ML Kit face detector (its stand-in in stubs/com/google/mlkit)
// on the decoded bitmap.

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionItem
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FaceDetectionMLKitDataSource(private val context: Context) {

    /**
     * Detects the faces of the image at uri. Throws when the image can't be read.
     */
    suspend fun detectFace(uri: Uri): FaceDetectionItem = withContext(Dispatchers.IO) {
        val bitmap = decodeSmall(uri) ?: throw IllegalStateException("Could not decode $uri")
        try {
            detect(bitmap)
        } finally {
            bitmap.recycle()
        }
    }

    private fun decodeSmall(uri: Uri): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= MAX_SIDE || bounds.outHeight / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    private fun detect(bitmap: Bitmap): FaceDetectionItem {
        val faces = findFaces(bitmap)
        val largestFaceSide = faces.maxOfOrNull { minOf(it.width(), it.height()) } ?: 0
        // Faces whose box is under a tenth of the image's shorter side count as small.
        val isFaceSmall = faces.isNotEmpty() && largestFaceSide * 10 < minOf(bitmap.width, bitmap.height)
        return FaceDetectionItem(faces.size, isFaceSmall)
    }

    companion object {
        private const val MAX_SIDE = 160

        /**
         * The faces of the bitmap as boxes in its pixels (also used by the face crop screen).
         */
        fun findFaces(bitmap: Bitmap): List<Rect> =
            FaceDetection.getClient(FaceDetectorOptions.Builder().setMinFaceSize(MIN_FACE_SIZE).build())
                .process(InputImage.fromBitmap(bitmap, 0)).result.orEmpty().map { it.boundingBox }

        // Smaller than the tenth of the shorter side that counts as a small face, so those are found too.
        private const val MIN_FACE_SIZE = 0.05f
    }
}
