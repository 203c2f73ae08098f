/*
 * Carries the bitmap to scan, which may be null, and a minimum face-size value.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import android.graphics.Bitmap

data class AiTemplateLibFaceDetectionRequest(
    val bitmap: Bitmap?,
    val minFace: Float
)
