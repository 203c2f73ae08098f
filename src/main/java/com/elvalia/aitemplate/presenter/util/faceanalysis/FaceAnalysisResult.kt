package com.elvalia.aitemplate.presenter.util.faceanalysis

import android.graphics.RectF

/**
 * Result of a face analysis operation.
 */
sealed class FaceAnalysisResult {
    /**
     * Single instances, so states compare by identity and carry no data.
     */
    object Idle : FaceAnalysisResult()

    object Loading : FaceAnalysisResult()

    data class Success(
        val numOfFaces: Int,
        val originalFaceRectList: List<RectF>,
        val modifiedFaceSquareList: List<RectF>,
        val unionFaceSquare: RectF,
        val savedBitmapFile: String
    ) : FaceAnalysisResult()

    /**
     * Carries no cause, unlike FaceDetectionResult.Error, which keeps the Throwable.
     */
    object Failure : FaceAnalysisResult()
}
