package app.gesture2

import android.content.Context
import android.view.MotionEvent

/**
 * Base class for Gesture Detectors.
 * Responsible for basic and common operation, such as instantiate previous and current MotionEvent, pressure of MotionEvent at action, instantiate object of context.
 */
abstract class BaseGestureDetector(val context: Context) {
    /**
     * Subclasses keep their own copies here and recycle them before replacing or resetting.
     */
    var prevEvent: MotionEvent? = null
    var currEvent: MotionEvent? = null
    var prevPressure: Float = 0f
    var currPressure: Float = 0f
    /**
     * Desired gesture is being performed.
     */
    var isGestured : Boolean = false
}
