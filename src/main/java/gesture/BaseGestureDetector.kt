/*
 * Holds touch state shared by gesture detectors and sends each event to one of two subclass
 * handlers, depending on whether a gesture is already in progress; subclasses set that flag and
 * keep the motion events.
 */
package gesture

import android.content.Context
import android.view.MotionEvent

/**
 * A base class for Gesture Detectors.
 */
abstract class BaseGestureDetector(
    val mContext: Context,
) {

    var isGestureInProgress = false
    var previousMotionEvent: MotionEvent? = null
    var currentMotionEvent: MotionEvent? = null
    var currentPressure = 0f
    var previousPressure = 0f

    fun onTouchEvent(event: MotionEvent) {
        // Masking drops the pointer-index bits, so pointer-down and pointer-up match their ACTION_
        // constants whichever finger caused them.
        val action = event.action and MotionEvent.ACTION_MASK

        if (!isGestureInProgress) {
            handleStartProgressEvent(action, event)
        } else {
            handleInProgressEvent(action, event)
        }
    }

    abstract fun handleInProgressEvent(action: Int, event: MotionEvent)
    abstract fun handleStartProgressEvent(action: Int, event: MotionEvent)
}
