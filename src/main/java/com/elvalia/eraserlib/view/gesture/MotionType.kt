package com.elvalia.eraserlib.view.gesture

/**
 * Gesture state of the eraser view: WAITING until the finger has moved or been held long enough,
 * then DRAW (one pointer) or ZOOM/SCALE (more); NONE when the finger is up.
 */
enum class MotionType {
    NONE,
    WAITING,
    DRAW,
    SCALE,
    ZOOM
}
