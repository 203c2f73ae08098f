package com.elvalia.gallerylib.data.repository.facedetection

/**
 * Detection outcome: the faces found, or the failure that stopped detection.
 */
sealed class FaceDetectionResult {
    data class Success(val faceDetectionItem: FaceDetectionItem) : FaceDetectionResult()
    data class Failure(val throwable: Throwable) : FaceDetectionResult()
}
