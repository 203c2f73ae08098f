package gallerymodel

import com.elvalia.gallerylib.data.common.model.GalleryMediaType

/**
 * One zero-based page of media of a type, narrowed by a filter.
 */
data class GalleryMediaRequest(
    val mediaType: GalleryMediaType,
    val page: Int,
    val pageSize: Int,
    val query: GalleryMediaFilter
)
