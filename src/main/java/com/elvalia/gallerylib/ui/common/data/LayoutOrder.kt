package com.elvalia.gallerylib.ui.common.data

/**
 * Whether the gallery's action buttons sit above the media list or over its bottom.
 */
enum class LayoutOrder {
    ACTIONS_FIRST,
    MEDIA_CONTENT_FIRST
}
