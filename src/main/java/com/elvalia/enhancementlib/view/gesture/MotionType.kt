package com.elvalia.enhancementlib.view.gesture

/** What the finger on the enhancement view is doing. */
enum class MotionType {
    NONE,
    WAITING,
    SCALE,
    ZOOM
}
