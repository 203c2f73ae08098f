package gestures

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * The state of a two-finger rotation: the vector between the fingers in the previous and the
 * current event, their pressure, and whether the gesture started too close to the screen's edge
 * (sloppy). The caller drives it from its touch events and tells [listener].
 */
class RotationGestureDetector(private val context: Context, val listener: SimpleOnRotationListener) {

    var isInProgress = false
    var previousEvent: MotionEvent? = null
    private var currentEvent: MotionEvent? = null
    var sloppyGesture = false
    var currentPressure = 0f
    var previousPressure = 0f
    var previousDeltaX = 0f
    var previousDeltaY = 0f
    var currentDeltaX = 0f
    var currentDeltaY = 0f
    private val edgeSlop = ViewConfiguration.get(context).scaledEdgeSlop.toFloat()

    fun resetState() {
        previousEvent?.recycle()
        previousEvent = null
        currentEvent?.recycle()
        currentEvent = null
        sloppyGesture = false
        isInProgress = false
    }

    /**
     * Takes [event] as the current one: its pressure and, with two fingers, the vector between them
     * next to the previous event's.
     */
    fun updateState(event: MotionEvent) {
        val previous = previousEvent ?: return
        currentEvent?.recycle()
        currentEvent = MotionEvent.obtain(event)
        currentPressure = event.getPressure(event.actionIndex)
        previousPressure = previous.getPressure(previous.actionIndex)
        if (event.pointerCount < 2 || previous.pointerCount < 2) return
        previousDeltaX = previous.getX(1) - previous.getX(0)
        previousDeltaY = previous.getY(1) - previous.getY(0)
        currentDeltaX = event.getX(1) - event.getX(0)
        currentDeltaY = event.getY(1) - event.getY(0)
    }

    /**
     * Whether a finger is within the edge slop of the screen's border.
     */
    fun isSloppyGesture(event: MotionEvent): Boolean {
        val metrics = context.resources.displayMetrics
        val right = metrics.widthPixels - edgeSlop
        val bottom = metrics.heightPixels - edgeSlop
        val x0 = event.rawX
        val y0 = event.rawY
        val x1 = if (event.pointerCount > 1) event.getX(1) + event.rawX - event.x else x0
        val y1 = if (event.pointerCount > 1) event.getY(1) + event.rawY - event.y else y0
        fun outside(x: Float, y: Float) = x < edgeSlop || y < edgeSlop || x > right || y > bottom
        return outside(x0, y0) || outside(x1, y1)
    }

    /**
     * Rotation callbacks that do nothing unless overridden.
     */
    open class SimpleOnRotationListener {
        open fun onRotationBegin(detector: RotationGestureDetector) {}
        open fun onRotation(detector: RotationGestureDetector) {}
        open fun onRotationEnd(detector: RotationGestureDetector) {}
    }
}
