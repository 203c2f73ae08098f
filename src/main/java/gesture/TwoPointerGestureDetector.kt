/*
 * Gives two-finger detectors edge detection and per-event state updates. Each update keeps a copy
 * of the incoming event, reads pressure from it and from the stored previous event, and records
 * each event's finger-to-finger vector when both have two pointers. Subclasses must store
 * previousMotionEvent before calling updateStateByEvent.
 */
package gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * Abstract base class for gesture detectors.
 * Used to manage simple gestures that uses two pointers (two fingers).
 * Responsible for fetching current and previous events as well as calculating
 * gesture relative properties such as pressure, distance between pointers
 * (fingers) etc.
 */
@Suppress("NAME_SHADOWING")
abstract class TwoPointerGestureDetector(context: Context) : BaseGestureDetector(context) {

    /**
     * Distance in pixels from any screen edge within which a touch counts as an edge touch.
     */
    val edgeSlop: Float = ViewConfiguration.get(context).scaledEdgeSlop.toFloat()

    var prevFingerDiffX = 0f
    var prevFingerDiffY = 0f
    var currFingerDiffX = 0f
    var currFingerDiffY = 0f

    fun isEdgeTouched(event: MotionEvent): Boolean {
        val displayMetrics = mContext.resources.displayMetrics
        val rightSlopEdge = displayMetrics.widthPixels - edgeSlop
        val bottomSlopEdge = displayMetrics.heightPixels - edgeSlop

        val edgeSlop = edgeSlop
        val rawX = event.rawX
        val rawY = event.rawY

        // Raw coordinates are read only for the first pointer, so the second pointer's screen
        // position is estimated by adding the first pointer's raw-minus-local offset. For example,
        // rawX 500 with x 480 gives an offset of 20, so a second pointer at local x 100 maps to
        // 120. With one pointer both values are 0, which lies below any positive slop, so such an
        // event counts as an edge touch.
        val offsetX = event.rawX - event.x
        val secondX = if (1 < event.pointerCount) event.getX(1) + offsetX else 0f

        val offsetY = event.rawY - event.y
        val secondY = if (1 < event.pointerCount) event.getY(1) + offsetY else 0f

        val firstTouched = rawX < edgeSlop || rawY < edgeSlop || rawX > rightSlopEdge || rawY > bottomSlopEdge
        val secondTouched = secondX < edgeSlop || secondY < edgeSlop || secondX > rightSlopEdge || secondY > bottomSlopEdge

        return firstTouched || secondTouched
    }

    fun updateStateByEvent(curr: MotionEvent) {
        val prev = previousMotionEvent

        currentMotionEvent?.recycle()
        currentMotionEvent = MotionEvent.obtain(curr)

        // previousMotionEvent must already be set when this is called.
        val timeDeltaMillis = curr.eventTime - prev!!.eventTime

        // Pressure is read at the pointer that caused the action; for moves the action index is 0.
        currentPressure = curr.getPressure(curr.actionIndex)
        previousPressure = prev.getPressure(prev.actionIndex)

        // The finger vectors keep their old values unless both events carry at least two pointers.
        if (curr.pointerCount < 2) return
        if (prev == null || prev.pointerCount < 2) return
        val px0 = prev.getX(0)
        val py0 = prev.getY(0)
        val px1 = prev.getX(1)
        val py1 = prev.getY(1)
        prevFingerDiffX = px1 - px0
        prevFingerDiffY = py1 - py0

        val cx0 = curr.getX(0)
        val cy0 = curr.getY(0)
        val cx1 = curr.getX(1)
        val cy1 = curr.getY(1)
        currFingerDiffX = cx1 - cx0
        currFingerDiffY = cy1 - cy0
    }
}
