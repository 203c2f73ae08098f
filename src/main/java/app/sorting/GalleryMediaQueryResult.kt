package app.sorting

import gallerymodel.GalleryMediaData
import gallerymodel.GalleryMediaRequest

/**
 * A media page as queried: the request and its rows in display order.
 */
data class GalleryMediaQueryResult(
    val request: GalleryMediaRequest,
    val mediaDataList: List<GalleryMediaData>
)
