/*
 * Answers a face detection request by first looking the image uri up in the local data source. On
 * a miss it runs ML Kit detection and stores the face count and the small-face flag under the uri
 * and the media id. Non-cancellation exceptions from either source come back as Failure instead of
 * being thrown.
 */
package com.elvalia.gallerylib.data.repository.facedetection

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionLocalDataSource
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitDataSource
import kotlinx.coroutines.CancellationException

/**
 * Face detection with a Room cache: an image is detected once, later requests read the stored
 * result.
 */
class FaceDetectionRepository(
    private val faceDetectionLocalDataSource: FaceDetectionLocalDataSource,
    private val faceDetectionMLKitDataSource: FaceDetectionMLKitDataSource
) {

    suspend fun detectFace(faceDetectionRequest: FaceDetectionRequest): FaceDetectionResult {
        val mediaData = faceDetectionRequest.mediaData
        return try {
            // findPhotoItem is only asked after existInCache confirms the uri, and a null from it
            // still falls through to fresh detection.
            val cached = if (faceDetectionLocalDataSource.existInCache(mediaData.uri)) {
                faceDetectionLocalDataSource.findPhotoItem(mediaData.uri)
            } else {
                null
            }
            if (cached != null) {
                FaceDetectionResult.Success(FaceDetectionItem(cached.faceCount, cached.isFaceSmall))
            } else {
                val detected = faceDetectionMLKitDataSource.detectFace(mediaData.uri)
                // The result is stored before it is returned, so an exception while caching turns
                // an otherwise successful detection into Failure.
                faceDetectionLocalDataSource.cachePhotoItem(
                    mediaData.uri,
                    mediaData.mediaId,
                    detected.faceCount,
                    detected.isFaceSmall
                )
                FaceDetectionResult.Success(detected)
            }
        } catch (e: CancellationException) {
            // A cancelled caller gets the cancellation back rather than a Failure result.
            throw e
        } catch (e: Exception) {
            FaceDetectionResult.Failure(e)
        }
    }
}
