/*
 * Row state for one media item, including its selection count, index and duplicate policy.
 */
package app.gallery3

import gallerymodel.MediaItem

data class MediaListItemViewState(
    val mediaItem: MediaItem,
    val addedCount: Int,
    val addedIndex: Int,
    val allowDuplicatedSelection: Boolean
)
