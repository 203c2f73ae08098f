package com.elvalia.croprectlib.inputview

/**
 * Size input view type. Height or Width.
 */
enum class SizeInputViewType {
    /**
     * Exactly two values, one for each axis of a size.
     */
    WIDTH,
    HEIGHT
}
