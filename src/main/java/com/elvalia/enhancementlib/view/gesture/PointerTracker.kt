package com.elvalia.enhancementlib.view.gesture

/** The pointer that drags the image, and where it was last. */
class PointerTracker(val listener: OnPointerMoveListener) {
    var activePointerId = -1
    var lastX = 0f
    var lastY = 0f

    interface OnPointerMoveListener {
        fun onPointerMove(x: Float, y: Float)
        fun onPointerUp()
    }
}
