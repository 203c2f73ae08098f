/*
 * Caches face detection results per photo through the DAO. Each uri is keyed by its string form,
 * so one uri always maps to the same row.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

import android.net.Uri

class FaceDetectionLocalDataSource(
    private val faceDetectionDao: FaceDetectionDao,
) {
    suspend fun cachePhotoItem(uri: Uri, imageId: Long, faceCount: Int, isFaceSmall: Boolean): FaceDetectionDaoItem {
        val photoPath = uri.toString()

        val faceDetectionDaoItem = FaceDetectionDaoItem(photoPath, imageId, faceCount, isFaceSmall)

        faceDetectionDao.insert(faceDetectionDaoItem)

        return faceDetectionDaoItem
    }

    suspend fun existInCache(uri: Uri): Boolean {
        val photoPath = uri.toString()
        // Any positive count means the uri is cached; the path primary key keeps the count at zero
        // or one.
        return faceDetectionDao.countByPath(photoPath) > 0
    }

    /**
     * The cached detection for this uri, or null when it was never detected.
     */
    suspend fun findPhotoItem(uri: Uri): FaceDetectionDaoItem? {
        return faceDetectionDao.findByPath(uri.toString())
    }
}
