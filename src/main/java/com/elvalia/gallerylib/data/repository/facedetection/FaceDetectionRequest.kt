package com.elvalia.gallerylib.data.repository.facedetection

import gallerymodel.GalleryMediaData

/**
 * The media to run face detection on.
 */
data class FaceDetectionRequest(
    val mediaData: GalleryMediaData
)
