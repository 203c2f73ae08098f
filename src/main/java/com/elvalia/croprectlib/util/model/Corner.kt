/*
 * Lists the four rect corners plus NONE for no corner.
 */
package com.elvalia.croprectlib.util.model

/**
 * Corner values.
 */
enum class Corner {
    NONE,
    TOP_RIGHT,
    TOP_LEFT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT,
}
