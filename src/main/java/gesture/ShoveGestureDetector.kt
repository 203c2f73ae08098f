/*
 * Detects a two-finger shove from the change in touch pressure between events and reports begin,
 * progress and end to a listener. A second finger going down starts tracking, but if either
 * pointer is within the edge slop the gesture is held as stuck and begins only once a later move
 * leaves the edge zone. While in progress, each move fires onShove when the pressure ratio passes
 * the threshold, and pointer-up or cancel ends the gesture and recycles the stored events.
 */
package gesture

import android.content.Context
import android.view.MotionEvent

class ShoveGestureDetector(context: Context, val mListener: ShoveListener) : TwoPointerGestureDetector(context) {

    /**
     * True while a pointer sits in the edge zone; a stuck gesture has not begun and is rechecked
     * on each move.
     */
    var stuck = false

    override fun handleStartProgressEvent(action: Int, event: MotionEvent) {
        when (action) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Recycles any events left over from an earlier gesture before the new baseline is
                // taken.
                resetState() 

                // updateStateByEvent reads this previous event, so it has to be set first.
                previousMotionEvent = MotionEvent.obtain(event)
                updateStateByEvent(event)

                stuck = isEdgeTouched(event)

                if (!stuck) {
                    mListener.onShoveBegin(this)
                    isGestureInProgress = true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Re-check a gesture that started at the screen edge
                if (stuck) {
                    stuck = isEdgeTouched(event)

                    if (!stuck) {
                        mListener.onShoveBegin(this)
                        isGestureInProgress = true
                    }
                }
            }
        }
    }

    override fun handleInProgressEvent(action: Int, event: MotionEvent) {
        when (action) {
            MotionEvent.ACTION_POINTER_UP -> {
                updateStateByEvent(event)

                if (!stuck) {
                    mListener.onShoveEnd(this)
                }

                resetState()
            }
            MotionEvent.ACTION_CANCEL -> {
                if (!stuck) {
                    mListener.onShoveEnd(this)
                }

                resetState()
            }
            MotionEvent.ACTION_MOVE -> {
                updateStateByEvent(event)

                // Ratio of new to baseline pressure: for example, 0.5 / 0.6 ≈ 0.83, which exceeds
                // 0.67 and fires onShove. A baseline of 0 gives Infinity, or NaN when both are 0,
                // and NaN never passes the check.
                val pressureChange = currentPressure / previousPressure

                if (pressureChange > PRESSURE_CHANGE_THRESHOLD) {
                    mListener.onShove(this)

                    // The baseline moves only when a shove fires, so later ratios are measured
                    // against the last reported event.
                    previousMotionEvent!!.recycle()
                    previousMotionEvent = MotionEvent.obtain(event)
                }
            }
        }
    }

    /**
     * Recycles both stored copies and clears the flags, which returns the detector to waiting for
     * a second finger.
     */
    fun resetState() {
        previousMotionEvent?.recycle()
        previousMotionEvent = null
        currentMotionEvent?.recycle()
        currentMotionEvent = null
        isGestureInProgress = false
        stuck = false
    }

    interface ShoveListener {

        fun onShoveBegin(detector: ShoveGestureDetector)

        fun onShove(detector: ShoveGestureDetector)

        fun onShoveEnd(detector: ShoveGestureDetector)
    }

    /**
     * Leaves only onShove to implement; begin and end are final no-ops.
     */
    abstract class SimpleShoveListener : ShoveListener {

        final override fun onShoveBegin(detector: ShoveGestureDetector) = Unit

        final override fun onShoveEnd(detector: ShoveGestureDetector) = Unit
    }

    companion object {
        private const val PRESSURE_CHANGE_THRESHOLD = 0.67f
    }
}
