package gallerymodel

import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionItem

/**
 * A listed media with its face detection result; null when detection was off or found no usable
 * face.
 */
data class MediaItem(
    val media: GalleryMediaData,
    val faceDetectionResult: FaceDetectionItem?
)
