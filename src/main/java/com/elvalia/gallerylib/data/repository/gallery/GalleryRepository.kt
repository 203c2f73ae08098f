/*
 * Loads gallery folders and paged media lists from two data sources on the IO dispatcher, picking
 * image, video or combined queries by GalleryMediaType. For folders, the combined case merges
 * image and video folders by folderId in a HashMap, then every branch's result is filtered for a
 * non-empty id and name and sorted with FolderComparator. For media, the page number and page size
 * become a limit and an offset, the loaded list is sorted with DescendingOrderComparator, and it
 * is returned with the request as a GalleryMediaResult. The class keeps no state beyond its two
 * data sources.
 */
package com.elvalia.gallerylib.data.repository.gallery

import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import app.gallery2.FolderComparator
import app.gallery2.GalleryFolderItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gallerymodel.GalleryMediaData
import gallerymodel.GalleryMediaRequest
import app.gallery2.GalleryFolderDataSource
import app.sorting.DescendingOrderComparator
import app.sorting.GalleryMediaDataSource
import app.sorting.GalleryMediaQueryResult

class GalleryRepository(
    private val galleryMediaDataSource: GalleryMediaDataSource,
    private val galleryFolderDataSource: GalleryFolderDataSource
) {

    /**
     * Runs on Dispatchers.IO, so the data-source queries do not run on the caller's thread.
     */
    suspend fun getFolders(mediaType: GalleryMediaType, excludedFolders: List<String>) =
        withContext(Dispatchers.IO) {
            when (mediaType) {
                GalleryMediaType.IMAGE -> {
                    galleryFolderDataSource.loadImageFolders(excludedFolders)
                }
                GalleryMediaType.VIDEO -> {
                    galleryFolderDataSource.loadVideoFolders(excludedFolders)
                }
                GalleryMediaType.ALL -> {
                    // The map is keyed by folderId, so a folder holding both images and videos
                    // appears only once in the combined result.
                    val folderList = HashMap<String, GalleryFolderItem>()
                    val imageFolders = galleryFolderDataSource.loadImageFolders(excludedFolders)
                    val videoFolders = galleryFolderDataSource.loadVideoFolders(excludedFolders)

                    imageFolders.forEach { folder ->
                        folderList[folder.folderId] = folder
                    }
                    // A video folder with the same id overrides the preview when it is newer
                    videoFolders.forEach { folder ->
                        if (folderList.containsKey(folder.folderId)) {
                            val folderId = folder.folderId
                            val existFolder = folderList[folderId]
                            if (existFolder != null) {
                                // The image folder object is updated in place; when the timestamps
                                // are equal or the video is older, the image preview is kept.
                                if (folder.lastModified > existFolder.lastModified) {
                                    folderList[folderId]?.previewFileUri =
                                        folder.previewFileUri
                                    folderList[folderId]?.lastModified =
                                        folder.lastModified
                                }
                            }
                        } else {
                            folderList[folder.folderId] = folder
                        }
                    }
                    folderList.values.toList()
                }
            }.filter {
                // Applies to all three branches, so folders with an empty id or name are dropped
                // whichever media type was asked for.
                it.folderId.isNotEmpty() && it.folderName.isNotEmpty()
            }.sortedWith(FolderComparator())
        }

    suspend fun getMediaList(request: GalleryMediaRequest) =
        withContext(Dispatchers.IO) {
            val limit = request.pageSize
            // For example, page 2 with pageSize 30 gives offset 60, and page 0 starts at 0.
            val offset = request.page * limit
            val searchQuery = request.query

            val mediaList = when (request.mediaType) {
                GalleryMediaType.IMAGE -> {
                    galleryMediaDataSource.loadImages(limit, offset, searchQuery)
                }
                GalleryMediaType.VIDEO -> {
                    galleryMediaDataSource.loadVideos(limit, offset, searchQuery)
                }
                // Each query gets the same limit and offset, so a combined page can hold up to
                // twice the limit, for example up to 60 items when pageSize is 30.
                GalleryMediaType.ALL -> {
                    mutableListOf<GalleryMediaData>().apply {
                        addAll(galleryMediaDataSource.loadImages(limit, offset, searchQuery))
                        addAll(galleryMediaDataSource.loadVideos(limit, offset, searchQuery))
                    }
                }
            }

            // Sorting runs on the merged list, so images and videos are ordered together rather
            // than appended one block after the other.
            val galleryMediaQueryResult = GalleryMediaQueryResult(
                request = request,
                mediaDataList = mediaList.sortedWith(DescendingOrderComparator<GalleryMediaData>())
            )

            GalleryMediaResult(
                request, galleryMediaQueryResult.mediaDataList
            )
        }
}
