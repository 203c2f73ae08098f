/*
 * Two modes, NORMAL and SNAP.
 */
package com.elvalia.texteditorlib.sticker

enum class Mode {
    NORMAL, SNAP
}
