/*
 * Outcomes of face detection: no faces, idle, all faces too small with their count, or success
 * with original rects, padded squares and their union.
 */
package com.elvalia.facecroplib

import android.graphics.RectF

sealed class FaceDetectionResult {
    object NoFaces : FaceDetectionResult()

    object Idle : FaceDetectionResult()

    data class FaceTooSmall(val numOfFaces: Int) : FaceDetectionResult()

    data class Success(
        val numOfFaces: Int,
        val originalFaceRectList: List<RectF>,
        val modifiedFaceSquareList: List<RectF>,
        val unionFaceSquare: RectF,
    ) : FaceDetectionResult()
}
