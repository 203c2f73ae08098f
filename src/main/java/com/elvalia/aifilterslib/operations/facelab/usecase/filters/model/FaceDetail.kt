package com.elvalia.aifilterslib.operations.facelab.usecase.filters.model

import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.Gender

/**
 * A face the platform found in a processed image: its id, its box as fractions (0..1) of the
 * image's width and height, and the gender it reads it as.
 */
data class FaceDetail(
    val faceId: String?,
    val boundingBox: BoundingBox,
    val gender: Gender?,
) {
    data class BoundingBox(val x: Float, val y: Float, val width: Float, val height: Float)
}
