package com.elvalia.imageposterlib.gesture

/**
 * Which element a touch gesture acts on; IMAGE is the only value.
 */
enum class TouchFocusType {
    /** Focus is on image. */
    IMAGE
}
