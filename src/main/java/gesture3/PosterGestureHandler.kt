/*
 * Turns touch gestures into pan, scale and rotation callbacks on a GestureListener. The init block
 * builds three detectors, and each is wired to its own adapter object that forwards its result to
 * the listener. The class has no method that receives MotionEvents, so the owner must pass each
 * event to the detectors that are exposed here. Rotation is the change in angle between the
 * previous and current vectors that PressureGestureDetector reports.
 */
package gesture3

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import gesture4.PressureGestureDetector

/**
 * General handler to support standard image manipulation
 */
class PosterGestureHandler(context: Context, val listener: GestureListener) {
    val scaleDetector: ScaleGestureDetector
    internal val rotationDetector: PressureGestureDetector
    val gestureDetector: GestureDetector

    private val simpleOnGestureListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown makes GestureDetector keep tracking the gesture, and this
            // is what lets the later onScroll calls arrive.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // The distances are the change since the previous onScroll, measured as last
                // position minus current position, so a finger moving right gives a negative
                // distanceX.
                listener.onPan(distanceX, distanceY)
                return true
            }
        }

    private val scaleGestureListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            listener.onScale(detector)
            return true
        }
    }

    private val rotationGestureListener = object : PressureGestureDetector.SimpleListener() {
        override fun onUpdate(detector: PressureGestureDetector) {
            val diffX = detector.prevVectorX.toDouble()
            val diffY = detector.prevVectorY.toDouble()
            val otherX = detector.currVectorX.toDouble()
            val otherY = detector.currVectorY.toDouble()
            // Example: the previous vector is (1,0) with atan2 0, and the current vector is (0,1)
            // with atan2 π/2; then (0 − π/2)·180/π is −90, and the negation gives +90 degrees.
            val angleDelta =
                -((Math.atan2(diffY, diffX) - Math.atan2(otherY, otherX)) * 180 / Math.PI).toFloat()

            listener.onRotate(angleDelta)
        }
    }

    /**
     * Property initializers run in declaration order, so the three listener objects above already
     * exist when the detectors are built here.
     */
    init {
        scaleDetector = ScaleGestureDetector(context, scaleGestureListener)
        rotationDetector = PressureGestureDetector(context, rotationGestureListener)
        gestureDetector = GestureDetector(context, simpleOnGestureListener)
    }

    interface GestureListener {
        fun onRotate(rotate: Float)
        fun onPan(distanceX: Float, distanceY: Float)
        fun onScale(detector: ScaleGestureDetector)
    }
}
