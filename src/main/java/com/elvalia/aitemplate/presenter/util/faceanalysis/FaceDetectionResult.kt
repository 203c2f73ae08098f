package com.elvalia.aitemplate.presenter.util.faceanalysis

import com.google.mlkit.vision.face.Face

/**
 * Represents the result of a face detection operation.
 */
sealed class FaceDetectionResult {
    /**
     * Represents a successful face detection result.
     *
     * @property request The original face detection request.
     * @property facesCount The number of detected faces.
     * @property faces The list of detected faces.
     */
    data class Success(
        val request: AiTemplateLibFaceDetectionRequest,
        val facesCount: Int,
        val faces: List<Face>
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
