package com.elvalia.gallerylib.data.repository.facedetection

/**
 * How many faces an image shows, and whether even the largest of them is small.
 */
data class FaceDetectionItem(
    val faceCount: Int,
    val isFaceSmall: Boolean
)
