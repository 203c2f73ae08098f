/*
 * Lists what a touch can be acting on: nothing, either text, a button, or the image.
 */
package com.elvalia.texteditorlib.sticker

internal enum class TextTouchState {
    IDLE, TEXT, SNAP_TEXT,
    SCALE_BUTTON, CANCEL_BUTTON, ROTATE_BUTTON, SNAP_BUTTON, WIDTH_ADJUST_BUTTON,
    SNAP_CANCEL_BUTTON, SNAP_TO_NORMAL_BUTTON,
    IMAGE
}
