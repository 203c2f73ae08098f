/*
 * Loads pages of gallery media and, for images when face detection is configured, attaches a face
 * detection result to each item. getMediaItems turns a page request and the controller config into
 * a media query and fetches that page from the gallery repository on the IO dispatcher. It then
 * runs detectFace for every item concurrently. The face detection chain (database DAO, local and
 * ML Kit data sources, repository) is built lazily, so it is only created the first time detection
 * actually runs. The Room database itself is shared across controllers through
 * FaceDetectionDatabase.INSTANCE, guarded by a lock.
 */
package com.elvalia.gallerylib.data.controller

import android.content.Context
import androidx.room.Room
import app.gallery2.GalleryFolderDataSource
import app.sorting.GalleryMediaDataSource
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDatabase
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionLocalDataSource
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitDataSource
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionRepository
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionRequest
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionResult
import com.elvalia.gallerylib.data.repository.gallery.GalleryRepository
import gallerymodel.GalleryMediaData
import gallerymodel.GalleryMediaFilter
import gallerymodel.GalleryMediaRequest
import gallerymodel.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * Keeps no per-request state; the config fixes the media type, detection settings and excluded
 * folders for every page it loads.
 */
class GalleryController(context: Context, val galleryControllerConfig: GalleryControllerConfig) {

    private val faceDetectionDao by lazy {
        // Lazily creates the shared face detection database on first use
        val database = synchronized(FaceDetectionDatabase) {
            // Checking INSTANCE inside the lock means concurrent first uses build the database
            // only once; the application context keeps the shared instance from holding on to the
            // caller's context.
            FaceDetectionDatabase.INSTANCE ?: Room.databaseBuilder(
                context.applicationContext,
                FaceDetectionDatabase::class.java,
                "gallery_lib_face_detection.db"
            ).build().also { FaceDetectionDatabase.INSTANCE = it }
        }
        database.getFaceDetectionDao()
    }

    private val faceDetectionLocalDataSource by lazy {
        FaceDetectionLocalDataSource(faceDetectionDao)
    }

    private val faceDetectionMLKitDataSource by lazy {
        FaceDetectionMLKitDataSource(context)
    }

    private val faceDetectionRepository by lazy {
        FaceDetectionRepository(faceDetectionLocalDataSource, faceDetectionMLKitDataSource)
    }

    /**
     * Built eagerly, unlike the face detection chain, because every page request goes through it.
     */
    val galleryRepository = GalleryRepository(
        GalleryMediaDataSource(context),
        GalleryFolderDataSource(context)
    )

    private suspend fun detectFace(
        maxFaceCount: Int?,
        mediaData: GalleryMediaData
    ): MediaItem {
        // A null limit means detection is off, so the item gets no face result and the repository
        // is never touched.
        if (maxFaceCount == null) return MediaItem(mediaData, null)

        val faceDetectionResult =
            faceDetectionRepository.detectFace(FaceDetectionRequest(mediaData))

        // A failed detection does not fail the page: the item is kept with no face data.
        return when (faceDetectionResult) {
            is FaceDetectionResult.Failure -> MediaItem(mediaData, null)
            is FaceDetectionResult.Success -> {
                val faceDetectionItem = faceDetectionResult.faceDetectionItem
                // The upper bound is exclusive: with maxFaceCount 3, counts 1 and 2 keep the
                // result, while 0, 3 or more, or a small face drop it. A maxFaceCount of 1 or less
                // accepts nothing.
                if (
                    faceDetectionItem.faceCount in 1 until maxFaceCount &&
                    !faceDetectionItem.isFaceSmall
                ) {
                    MediaItem(mediaData, faceDetectionItem)
                } else {
                    MediaItem(mediaData, null)
                }
            }
        }
    }

    suspend fun getMediaItems(mediaPageRequest: MediaPageRequest): List<MediaItem> {
        return withContext(Dispatchers.IO) {
            val galleryMediaType = galleryControllerConfig.galleryMediaType
            val faceDetectionConfig = galleryControllerConfig.faceDetectionConfig
            val pageIndex = mediaPageRequest.pageIndex
            val pageSize = mediaPageRequest.loadCount
            // A null or empty folder name queries every folder except the configured excluded
            // ones; otherwise only the named folder is queried.
            val galleryMediaFilter = mediaPageRequest.folderName.let {
                if (it.isNullOrEmpty()) {
                    GalleryMediaFilter.ExcludeFolders(
                        galleryControllerConfig.excludedFolders
                    )
                } else {
                    GalleryMediaFilter.Folder(it)
                }
            }

            val galleryMediaRequest = GalleryMediaRequest(
                galleryMediaType,
                pageIndex,
                pageSize,
                galleryMediaFilter
            )

            val galleryMediaList = galleryRepository.getMediaList(galleryMediaRequest)
            val mediaDataList = galleryMediaList.galleryMediaDataList
            // Each item gets its own async child in this withContext scope, so detections run in
            // parallel. awaitAll returns results in page order and rethrows the first failure.
            val galleryMediaItems = mediaDataList.map {
                async {
                    // Detection only applies to image pages with a face detection config; other
                    // media types pass through with a null face result.
                    if (galleryMediaType == GalleryMediaType.IMAGE && faceDetectionConfig != null) {
                        detectFace(
                            faceDetectionConfig.maxFaceCount,
                            it
                        )
                    } else {
                        MediaItem(it, null)
                    }
                }
            }.awaitAll()

            galleryMediaItems
        }
    }

}
