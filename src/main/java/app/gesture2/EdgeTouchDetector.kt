/*
 * Adds screen-edge detection and two-pointer span tracking to the shared gesture state.
 * isEdgeTouched tests whether the first pointer, or the second when present, lies within the edge
 * slop of any screen border. updateStateByEvent keeps a copy of the newest event, reads the
 * pressures of the previous and new events, and stores the pointer spans when both events have at
 * least two pointers. prevEvent must be non-null before updateStateByEvent runs, or the !! throws.
 */
package app.gesture2

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

abstract class EdgeTouchDetector(context: Context) : BaseGestureDetector(context) {
    var prevSpanX: Float = 0f
    var prevSpanY: Float = 0f
    var currSpanX: Float = 0f
    var currSpanY: Float = 0f

    /**
     * Edge band width in pixels, scaled to the device by ViewConfiguration.
     */
    val edgeSlop: Float = ViewConfiguration.get(context).getScaledEdgeSlop().toFloat()

    fun isEdgeTouched(event: MotionEvent): Boolean {
        val metrics = context.getResources().getDisplayMetrics()
        val screenWidth = metrics.widthPixels.toFloat()
        val maxRightBorder = screenWidth - edgeSlop
        val screenHeight = metrics.heightPixels.toFloat()
        val maxBottomBorder = screenHeight - edgeSlop

        // MotionEvent.getX() always returns relative coordinates to parent's container window.
        // So instead, use MotionEvent.getRawX()
        val firstPointX = event.getRawX()
        val firstPointY = event.getRawY()
        // offset between raw and local x, used to get the raw x of the second pointer
        val staticCustomMakeRawEventEqualEventValue: Float = event.getRawX() - event.getX()
        val pointerCount = event.getPointerCount()
        var secondPointX = 0f
        var secondPointY = 0f
        if (1 < pointerCount) {
            // For example, rawX 500 and x 300 give an offset of 200, so a local pointer-1 x of 50
            // maps to a raw x of 250.
            secondPointX = event.getX(1) + staticCustomMakeRawEventEqualEventValue
        }
        // offset between raw and local y, used to get the raw y of the second pointer
        val secondStaticCustomMakeRawEventEqualEventValue: Float = event.getRawY() - event.getY()
        if (1 < event.getPointerCount()) {
            secondPointY = event.getY(1) + secondStaticCustomMakeRawEventEqualEventValue
        }

        // A coordinate below edgeSlop or beyond size minus edgeSlop counts as an edge; with width
        // 1080 and slop 24, x under 24 or over 1056 matches. Pointer 1 is checked only when it
        // exists, because its coordinates stay 0 otherwise and would always count.
        return (firstPointX < edgeSlop || firstPointY < edgeSlop || firstPointX > maxRightBorder || firstPointY > maxBottomBorder)
                || (1 < pointerCount && (secondPointX < edgeSlop || secondPointY < edgeSlop || secondPointX > maxRightBorder || secondPointY > maxBottomBorder))
    }

    fun updateStateByEvent(curr: MotionEvent) {
        val prev = prevEvent

        val prevCurr = currEvent
        if (prevCurr != null) {
            // The old copy is recycled before replacement, since obtain allocates a new event.
            prevCurr.recycle()
            currEvent = null
        }
        currEvent = MotionEvent.obtain(curr)

        val currTimeDelta = curr.getEventTime() - prev!!.getEventTime()

        // Pressure is read at the pointer that caused each event's action.
        prevPressure = prev.getPressure(prev.getActionIndex())
        currPressure = curr.getPressure(curr.getActionIndex())

        val pointerCount = curr.getPointerCount()
        // Spans keep their old values unless both the new and the previous event have two or more
        // pointers.
        if (pointerCount < 2) {
            return
        }

        val previousEvent = prevEvent
        if (previousEvent == null || previousEvent.getPointerCount() < 2) {
            return
        }

        val px0 = previousEvent.getX(0)
        val py0 = previousEvent.getY(0)
        val px1 = previousEvent.getX(1)
        val py1 = previousEvent.getY(1)
        // Span is pointer 1 minus pointer 0 in local coordinates and can be negative; x0 40 and x1
        // 100 give 60.
        prevSpanX = px1 - px0
        prevSpanY = py1 - py0

        val cx0 = curr.getX(0)
        val cy0 = curr.getY(0)
        val cx1 = curr.getX(1)
        val cy1 = curr.getY(1)
        currSpanX = cx1 - cx0
        currSpanY = cy1 - cy0
    }
}
