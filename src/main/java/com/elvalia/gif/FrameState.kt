package com.elvalia.gif

/**
 * What a frame update carries: INITIALIZE brings the blank bitmap to draw into, UPDATE the next
 * frame's pixels.
 */
enum class FrameState {
    INITIALIZE,
    UPDATE
}
