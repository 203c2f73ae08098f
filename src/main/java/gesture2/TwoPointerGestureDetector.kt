/*
 * Keeps the vector from the first to the second pointer for both the baseline event and the newest
 * event, along with their pressures. It also checks whether a touch lies within the system edge
 * slop of the display border. Subclasses set prevEvent and then call updatePointerState, after
 * which the two vectors can be compared.
 */
package gesture2

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

abstract class TwoPointerGestureDetector(context: Context): BaseGestureDetector(context) {

    var prevVectorX = 0f

    var prevVectorY = 0f

    var currVectorX = 0f

    var currVectorY = 0f

    /**
     * Edge margin in pixels, scaled for the device.
     */
    val edgeSlop = ViewConfiguration.get(context).scaledEdgeSlop.toFloat()



    fun isEdgeTouch(event: MotionEvent): Boolean {
        //画面サイズを反映
        val displayMetrics = mContext.resources.displayMetrics
        // A point counts as near an edge when it is closer than edgeSlop to any of the four
        // display sides, measured in raw screen coordinates.
        val windowWidth = displayMetrics.widthPixels - edgeSlop
        val windowHeight = displayMetrics.heightPixels - edgeSlop


        val f1x = event.rawX
        val f1y = event.rawY
        // The second pointer's raw position, or 0 when there is only one pointer
        val f2x = if (1 < event.pointerCount) event.getX(1) + (event.rawX - event.x) else 0f
        val f2y = if (1 < event.pointerCount) event.getY(1) + (event.rawY - event.y) else 0f

        val p1check = if (f1x < edgeSlop || f1y < edgeSlop || f1x > windowWidth || f1y > windowHeight) 1 else 0
        val p2check = if (f2x < edgeSlop || f2y < edgeSlop || f2x > windowWidth || f2y > windowHeight) 1 else 0

        return (p1check + p2check) != 0 || (p1check != 0 || p2check != 0)
    }


    /**
     * prevEvent must be non-null before this call, or the !! below throws.
     */
    fun updatePointerState(curr: MotionEvent) {

        val prev = prevEvent

        // Recycling the old copy first means only one currEvent is owned at a time.
        currEvent?.let {
            it.recycle()
            currEvent = null
        }

        //current pointerを最新に
        currEvent = MotionEvent.obtain(curr)


        //時間更新
        val timeDelta = curr.eventTime - prev!!.eventTime


        //プレッシャーの更新
        currPressure = curr.getPressure(curr.actionIndex)
        prevPressure = prev.getPressure(prev.actionIndex)

        // If either event has fewer than two pointers, the vectors keep their earlier values.
        if (curr.pointerCount < 2) {
            return
        }

        prevEvent?.let {
            if (it.pointerCount < 2) {
                return
            }

            val px0 = it.getX(0)
            val py0 = it.getY(0)
            val px1 = it.getX(1)
            val py1 = it.getY(1)
            prevVectorX = px1 - px0
            prevVectorY = py1 - py0

            val cx0 = curr.getX(0)
            val cy0 = curr.getY(0)
            val cx1 = curr.getX(1)
            val cy1 = curr.getY(1)
            currVectorX = cx1 - cx0
            currVectorY = cy1 - cy0
        }
    }

}
