package com.elvalia.superapplib.util

import com.elvalia.gallerylib.ui.GalleryFragmentResult.Selected

/**
 * Maps each selection source to a fixed string key. The when has no else, so a new subtype fails
 * compilation.
 */
fun Selected.SingleSelection.toKey(): String {
    return when (this) {
        is Selected.SingleSelection.Camera -> "camera"
        is Selected.SingleSelection.CustomGallery -> "customGallery"
        is Selected.SingleSelection.NativeGallery -> "deviceGallery"
    }
}
