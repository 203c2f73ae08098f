/*
 * Models face analysis state as a sealed hierarchy, so a when over it can cover every case: five
 * stateless objects and one Success carrying face data.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import android.graphics.RectF

/**
 * Result of a face analysis operation.
 */
sealed class FaceAnalysisResult {
    object Idle : FaceAnalysisResult()

    object Loading : FaceAnalysisResult()

    /**
     * faceCount is stored separately from faceRects, and nothing here ties the two together.
     */
    data class Success(
        val faceCount: Int,
        val faceRects: List<RectF>,
        val cropRect: List<RectF>,
        val mergedCrop: RectF,
        val imagePath: String
    ) : FaceAnalysisResult()

    object Error : FaceAnalysisResult()

    object MultipleFaces : FaceAnalysisResult()

    object NoFace : FaceAnalysisResult()
}
