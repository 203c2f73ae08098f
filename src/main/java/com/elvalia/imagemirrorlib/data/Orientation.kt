package com.elvalia.imagemirrorlib.data

/**
 * How a mirror's groups share the picture: side by side (HORIZONTAL) or one above the other
 * (VERTICAL).
 */
enum class Orientation {
    HORIZONTAL, VERTICAL
}
