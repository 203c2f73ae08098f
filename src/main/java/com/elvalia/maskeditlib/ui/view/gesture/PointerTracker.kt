/*
 * Remembers which pointer is being followed and where it last was, and reports moves as deltas and
 * the release to its listener.
 */
package com.elvalia.maskeditlib.ui.view.gesture

import android.view.MotionEvent

class PointerTracker(val listener: PointerListener) {

    /**
     * INVALID_POINTER_ID means that no pointer is being followed.
     */
    var pointerId = MotionEvent.INVALID_POINTER_ID
    var lastX = 0f
    var lastY = 0f

    interface PointerListener {
        fun onMove(dx: Float, dy: Float)
        fun onRelease()
    }
}
