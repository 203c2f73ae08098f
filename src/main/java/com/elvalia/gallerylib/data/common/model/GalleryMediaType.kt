package com.elvalia.gallerylib.data.common.model

/**
 * Which MediaStore collections the gallery lists.
 */
enum class GalleryMediaType {
    IMAGE,
    VIDEO,
    ALL
}
