/*
 * Turns the pointer vectors gathered by its parent classes into a rotation angle and passes
 * gesture begin, progress and end to a listener.
 */
package gesture2

import android.content.Context
import kotlin.math.atan2

class RotateGestureDetector(context: Context, mListener: SimpleOnRotateGestureListener) : TwoPointerGestureDetector(context) {

    var edgeTouching: Boolean = false
    val listener: OnRotateGestureListener = mListener


    fun getRotationDegrees(): Float {
        // Takes the previous vector's angle minus the current one's, in degrees, without wrapping.
        // For example, prev (1,0) at 0° and curr (0,1) at 90° give -90, and results can go past
        // ±180.
        val rotDegree = ((atan2(prevVectorY.toDouble(), prevVectorX.toDouble()) - atan2(currVectorY.toDouble(), currVectorX.toDouble())) * 180 / Math.PI)

        return rotDegree.toFloat()
    }

    /**
     * Recycles both held events before dropping them and clears the flags, so the next
     * pointer-down starts fresh.
     */
    fun reset() {
        prevEvent?.let {
            it.recycle()
            prevEvent = null
        }

        currEvent?.let {
            it.recycle()
            currEvent = null
        }

        inProgress = false
        edgeTouching = false
    }



    interface OnRotateGestureListener {

        fun onRotateBegin(detector: RotateGestureDetector)

        /**
         * Responds to rotate event
         *
         * @param detector
         */
        fun onRotate(detector: RotateGestureDetector)


        /**
         * Responds to the end of a rotate event
         *
         * @param detector
         */
        fun onRotateEnd(detector: RotateGestureDetector)

    }

    /**
     * Every callback is empty, so subclasses override only the ones they need.
     */
    open class SimpleOnRotateGestureListener : OnRotateGestureListener {

        override fun onRotateBegin(detector: RotateGestureDetector) {

        }

        override fun onRotate(detector: RotateGestureDetector) {

        }

        override fun onRotateEnd(detector: RotateGestureDetector) {

        }

    }

}
