/*
 * Holds state shared by gesture detectors: the previous and current motion events, their
 * pressures, and an in-progress flag.
 */
package app.overlay.touch

import android.content.Context
import android.view.MotionEvent

abstract class BaseGestureDetector(val context: Context) {
    var previousEvent: MotionEvent? = null
    var currentEvent: MotionEvent? = null
    var pressure = 0f
    var previousPressure = 0f

    var inProgress: Boolean = false
}
