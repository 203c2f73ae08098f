/*
 * The states a touch gesture can be in, from idle to zoom.
 */
package com.elvalia.maskeditlib.ui.view.gesture

enum class MotionType {
    NONE,
    WAITING,
    DRAW,
    SCALE,
    ZOOM
}
