package com.elvalia.superapplib.util

import com.elvalia.gallerylib.ui.GalleryFragmentResult

/**
 * A key for the picked photo: its media id, or its address when it has none.
 */
fun GalleryFragmentResult.Selected.SingleSelection.toKey(): String =
    mediaId?.toString() ?: selectedUri.toString()
