/*
 * Extends the shared gesture state with two-finger geometry and an edge-of-screen test.
 * updateEvents stores a private copy of each incoming event and reads pressures from it and from
 * the stored previous event. When both events carry at least two pointers, it records the vector
 * from the first finger to the second in each. The stored previous event must be set before
 * updateEvents is called.
 */
package app.overlay.touch

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

abstract class PointerDetector(context: Context) : BaseGestureDetector(context) {
    var startDeltaX = 0f
    var startDeltaY = 0f
    var endDeltaX = 0f
    var endDeltaY = 0f

    /**
     * The system edge slop for this context, in pixels.
     */
    val edgeSlop = ViewConfiguration.get(context)
        .scaledEdgeSlop
        .toFloat()

    /**
     * Converts the second pointer to screen coordinates by adding the first pointer's
     * raw-minus-local offset. It reports true when either pointer lies within edgeSlop of a
     * display side. For example, with width 1080 and slop 24, xBound is 1056, so a raw x of 1060
     * counts as an edge touch.
     */
    fun isEdgeTouch(event: MotionEvent): Boolean {
        val metrics = context.resources.displayMetrics
        val width = metrics.widthPixels.toFloat()
        val height = metrics.heightPixels.toFloat()
        val edge = edgeSlop
        val xBound = width - edge
        val yBound = height - edge
        val pointerCount = event.pointerCount
        val firstX = event.rawX
        val firstY = event.rawY
        val offsetX = event.rawX - event.x
        val secondX = if (pointerCount > 1) event.getX(1) + offsetX else 0f
        val offsetY = event.rawY - event.y
        val secondY = if (event.pointerCount > 1) event.getY(1) + offsetY else 0f

        var isEdgeFirst = firstX < edge || firstY < edge || firstX > xBound || firstY > yBound
        var isEdgeSecond = secondX < edge || secondY < edge || secondX > xBound || secondY > yBound
        // This expression equals isEdgeFirst || isEdgeSecond.
        return (isEdgeFirst && isEdgeSecond) || isEdgeFirst || isEdgeSecond
    }


    fun updateEvents(currentEvent: MotionEvent) {
        val previousEvent = this.previousEvent

        // Release the old current event back to the pool
        this.currentEvent?.let {
            it.recycle()
            this.currentEvent = null
        }
        // The event is copied with obtain because the caller's instance may be reused. The old
        // copy is recycled just above before it is replaced.
        this.currentEvent = MotionEvent.obtain(currentEvent)
        currentEvent.eventTime
        // The !! makes a missing previous event throw here, before any pressure is read.
        previousEvent!!.eventTime
        pressure = currentEvent.getPressure(currentEvent.actionIndex)
        previousPressure = previousEvent.getPressure(previousEvent.actionIndex)
        // With fewer than two pointers, the delta fields keep their earlier values.
        if (currentEvent.pointerCount < 2) return
        this.previousEvent?.let { previous ->
            if (previous.pointerCount >= 2) {
                val previousFirstPointerX = previous.getX(0)
                val previousFirstPointerY = previous.getY(0)
                val previousSecondPointerX = previous.getX(1)
                val previousSecondPointerY = previous.getY(1)
                // Each delta is pointer 1 minus pointer 0. For example, previous fingers at
                // (100,200) and (300,200) give a start delta of (200,0), and current fingers at
                // (100,200) and (100,400) give an end delta of (0,200), a quarter turn.
                startDeltaX = previousSecondPointerX - previousFirstPointerX
                startDeltaY = previousSecondPointerY - previousFirstPointerY
                val currentFirstPointerX = currentEvent.getX(0)
                val currentFirstPointerY = currentEvent.getY(0)
                val currentSecondPointerX = currentEvent.getX(1)
                val currentSecondPointerY = currentEvent.getY(1)
                endDeltaX = currentSecondPointerX - currentFirstPointerX
                endDeltaY = currentSecondPointerY - currentFirstPointerY
            }
        }
    }


}
