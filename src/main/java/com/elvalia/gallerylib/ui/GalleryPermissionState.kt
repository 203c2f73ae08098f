package com.elvalia.gallerylib.ui

/**
 * Permission state shown by the gallery: PERMANENTLY_DENIED is a denial after the permission was
 * already requested.
 */
enum class GalleryPermissionState {
    GRANTED,
    PARTIAL_GRANTED,
    DENIED,
    PERMANENTLY_DENIED
}
