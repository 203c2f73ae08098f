package com.elvalia.gallerylib.data.repository.gallery

import gallerymodel.GalleryMediaData
import gallerymodel.GalleryMediaRequest

/**
 * Gallery media result.
 * Holds media request and the data list.
 *
 * @param request: Requested media information.
 * @param galleryMediaDataList: List of medias.
 */
data class GalleryMediaResult(
    val request: GalleryMediaRequest,
    val galleryMediaDataList: List<GalleryMediaData>
)
