/*
 * Move-gesture detector built on the edge-touch state: it holds the listener for begin, move and
 * end callbacks, an isMoving flag, and reset, which recycles both stored events and clears the
 * gesture flags. SimpleOnMoveGestureListener supplies empty callbacks, so a subclass overrides
 * only the ones it needs.
 */
package app.gesture2

import android.content.Context

class MoveGestureDetector(context: Context, mListener: OnMoveGestureListener) : EdgeTouchDetector(context) {

    val listener: OnMoveGestureListener = mListener

    /**
     * If it is being moved by a pointer.
     */
    var isMoving: Boolean = false

    /**
     * Reset internal states.
     */
    fun reset() {
        // Each copy is nulled after recycling, so a second reset does not recycle it again.
        val prevCurr = prevEvent
        if (prevCurr != null) {
            prevCurr.recycle()
            prevEvent = null
        }

        val curr = currEvent
        if (curr != null) {
            curr.recycle()
            currEvent = null
        }

        isGestured = false
        isMoving = false
    }

    /**
     * Interface for move gesture's listener.
     */
    interface OnMoveGestureListener {
        fun onMoveBegin(detector: MoveGestureDetector)
        fun onMove(detector: MoveGestureDetector)
        fun onMoveEnd(detector: MoveGestureDetector)
    }

    /**
     * Adapter class for OnMoveGestureListener.
     */
    abstract class SimpleOnMoveGestureListener : OnMoveGestureListener {
        override fun onMoveBegin(detector: MoveGestureDetector) { }
        override fun onMove(detector: MoveGestureDetector) { }
        override fun onMoveEnd(detector: MoveGestureDetector) { }
    }
}
