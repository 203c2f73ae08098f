package gesture4

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

internal abstract class TwoFingerGestureDetector(context: Context) :
    BaseGestureDetector(context) {

    var prevVectorX = 0f

    var prevVectorY = 0f

    var currVectorX = 0f

    var currVectorY = 0f

    /**
     * Edge slop in pixels, already scaled for the display density.
     */
    val edgeSlop: Float = ViewConfiguration.get(context).scaledEdgeSlop.toFloat()

    /**
     * Checks whether either of the first two fingers is too close to the screen edge.
     *
     * MotionEvent rawX and rawY - relative to the top left corner of the screen
     * MotionEvent x and y - relative to the top left of this view
     *
     * @param event the current motion event
     * @return true if either finger lies within the edge slop of the screen.
     */
    fun isSloppyGesture(event: MotionEvent): Boolean {

        // Determine slop
        val displayMetrics = this.context.resources.displayMetrics
        val lowerEdge = this.edgeSlop
        // A 1080 px wide screen with a 24 px slop gives an upper X edge of 1056.
        val upperXEdge = displayMetrics.widthPixels - lowerEdge
        val upperYEdge = displayMetrics.heightPixels - lowerEdge
        val fingerX1 = event.rawX
        val fingerY1 = event.rawY
        // The second finger's screen position adds the first finger's view-to-screen offset; with
        // one finger it stays 0, which is inside any positive slop.
        val offsetX = event.rawX - event.x
        val fingerX2 = if (event.pointerCount > 1) event.getX(1) + offsetX else 0f
        val offsetY = event.rawY - event.y
        val fingerY2 = if (event.pointerCount > 1) event.getY(1) + offsetY else 0f

        // Slop detected if either finger is near an edge of the screen
        return (fingerX1 < lowerEdge ||
                fingerY1 < lowerEdge ||
                fingerX1 > upperXEdge ||
                fingerY1 > upperYEdge) ||
                (fingerX2 < lowerEdge || fingerY2 < lowerEdge ||
                        fingerX2 > upperXEdge || fingerY2 > upperYEdge)
    }

    fun updateStateByEvent(curr: MotionEvent) {
        // prevEvent must be set before this call; the later !! throws otherwise.
        val prev = this.prevEvent
        // recycle() returns Unit, so the also block runs whenever an old copy existed.
        this.currEvent?.recycle()?.also { this.currEvent = null }

        this.currEvent = MotionEvent.obtain(curr)

        // Time delta between the events; the result is not used
        curr.eventTime - prev!!.eventTime
        // Each pressure is read at that event's action index, the finger that triggered it.
        this.currPressure = curr.getPressure(curr.actionIndex)
        this.prevPressure = prev.getPressure(prev.actionIndex)

        // Need at least two fingers 2 calculate the vector
        val pointerCount = curr.pointerCount
        // With fewer than two fingers the vectors keep their last values.
        if (pointerCount < 2) {
            return
        }

        // Calculate previous and current vectors
        if (this.prevEvent != null) {
            val previousEvent = this.prevEvent!!
            // Vectors run from finger 0 to finger 1: (100,200) and (300,250) give (200,50).
            if (previousEvent.pointerCount >= 2) {
                val prevX1 = previousEvent.getX(0)
                val prevY1 = previousEvent.getY(0)
                val prevX2 = previousEvent.getX(1)
                val prevY2 = previousEvent.getY(1)
                this.prevVectorX = prevX2 - prevX1
                this.prevVectorY = prevY2 - prevY1
                val currX1 = curr.getX(0)
                val currY1 = curr.getY(0)
                val currX2 = curr.getX(1)
                val currY2 = curr.getY(1)
                this.currVectorX = currX2 - currX1
                this.currVectorY = currY2 - currY1
            }
        }
    }
}
