package com.elvalia.gallerylib.ui.common.data

/**
 * Storage (media) read permission as the system reports it.
 */
enum class StoragePermissionState {
    FULL_ACCESS,
    PARTIALLY_GRANTED,
    DENIED
}
