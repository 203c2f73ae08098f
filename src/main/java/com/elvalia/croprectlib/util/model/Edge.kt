/*
 * Lists the four rect edges plus NONE for no edge.
 */
package com.elvalia.croprectlib.util.model

/**
 * Edge values.
 */
enum class Edge {
    NONE,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
}
