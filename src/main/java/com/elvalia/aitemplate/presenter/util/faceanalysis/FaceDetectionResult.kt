package com.elvalia.aitemplate.presenter.util.faceanalysis

import com.google.mlkit.vision.face.Face

/**
 * Represents the result of a face detection operation.
 */
sealed class FaceDetectionResult {
    /**
     * Represents a successful face detection result.
     *
     * @property faceDetectionRequest The original face detection request.
     * @property faceCount The number of detected faces.
     * @property faceList The list of detected faces.
     */
    data class Success(
        val faceDetectionRequest: AiTemplateLibFaceDetectionRequest,
        val faceCount: Int,
        val faceList: List<Face>
    ) : FaceDetectionResult()

    /**
     * Represents a face detection error.
     *
     * @property faceDetectionRequest The original face detection request.
     * @property error The error that occurred during face detection.
     */
    data class Error(
        val faceDetectionRequest: AiTemplateLibFaceDetectionRequest,
        val error: Throwable
    ) : FaceDetectionResult()
}
