/*
 * Runs on-device ML Kit face detection on a bitmap. It wraps the outcome either as a success with
 * the found faces or as an error that carries the original request. The detector client is built
 * lazily on first use from fixed fast-mode options and then reused for later calls.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlinx.coroutines.tasks.await

class AiTemplateLibFaceDetectionDataSource {

    /**
     * fast mode without landmarks, classification or contours
     */
    private val faceDetectorOptions: FaceDetectorOptions =
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
            .setMinFaceSize(0.15f)
            .build()

    // UnsatisfiedLinkError may occur, better check for it
    private val faceDetector: Lazy<FaceDetector?> =
        lazy {
            // If the native library cannot load, the lazy value stays null, and detectFace then
            // returns Error for every request.
            try {
                FaceDetection.getClient(faceDetectorOptions)
            } catch (e: UnsatisfiedLinkError) {
                null
            }
        }

    suspend fun detectFace(faceDetectionRequest: AiTemplateLibFaceDetectionRequest): FaceDetectionResult {
        return try {
            val bitmap = faceDetectionRequest.bitmap
            // A null detector, a null bitmap or a recycled bitmap each give Error without calling
            // the detector.
            return if (faceDetector.value == null || bitmap == null || bitmap.isRecycled) {
                FaceDetectionResult.Error(
                    faceDetectionRequest,
                    Throwable("FaceDetectionDataSource: bitmap is null or recycled")
                )
            } else {
                // Rotation 0 means the bitmap is scanned as stored, with no orientation
                // correction.
                val inputImage = InputImage.fromBitmap(bitmap, 0)
                // await suspends until the ML Kit task finishes, and a failed task throws into the
                // catch below, which returns Error.
                val facesDeferred = faceDetector.value!!.process(inputImage).await()
                FaceDetectionResult.Success(
                    request = faceDetectionRequest,
                    facesCount = facesDeferred.size,
                    faces = facesDeferred
                )
            }
        } catch (exception: Exception) {
            FaceDetectionResult.Error(faceDetectionRequest, exception)
        }
    }
}
