package com.elvalia.eraserlib.view.gesture

import android.view.MotionEvent

/** Follows one pointer while the image is dragged. */
class PointerTracker(val listener: TrackerListener) {

    var activePointerId = MotionEvent.INVALID_POINTER_ID
    var lastX = 0f
    var lastY = 0f

    interface TrackerListener {
        fun onMove(deltaX: Float, deltaY: Float)
        fun onRelease()
    }
}
