package com.elvalia.imagemirrorlib.data

/**
 * Which way a group's picture moves when the mirror is dragged: with the finger (WAY_A) or
 * against it (WAY_B), so that mirrored halves stay symmetric.
 */
enum class MirrorWay {
    WAY_A, WAY_B
}
