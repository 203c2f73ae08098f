/*
 * Two text areas, normal and snap.
 */
package com.elvalia.texteditorlib.sticker

enum class TextArea {
    NORMAL_TEXT,
    SNAP_TEXT
}
