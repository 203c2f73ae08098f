/*
 * Relays the spiral mode's pinch, drag and turn to the listener captured at construction, with no
 * state of its own; there is no double tap here. Rotation angles are sign-flipped before
 * forwarding.
 */
package app.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import gesture2.RotateGestureDetector

/**
 * Touch detectors of the SPIRAL mode: pinch, drag and two-finger turn move the shape layers.
 */
class SpiralGestureHandler(context: Context, listener: SpiralGestureListener) : SegmentationGestureHandler {

    interface SpiralGestureListener {
        fun onSpiralScroll(distanceX: Float, distanceY: Float)
        fun onSpiralScale(detector: ScaleGestureDetector)
        fun onSpiralRotate(rotationDegrees: Float)
    }

    /**
     * Returning true marks each scale step handled, so the factor is measured from this event on.
     */
    override val scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            listener.onSpiralScale(detector)
            return true
        }
    })

    override val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        // Distances are previous minus current position: x going from 200 to 190 passes 10.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            listener.onSpiralScroll(distanceX, distanceY)
            return true
        }
    })

    override val rotationDetector = RotateGestureDetector(context, object : RotateGestureDetector.SimpleOnRotateGestureListener() {
        override fun onRotate(detector: RotateGestureDetector) {
            // Negated, as in the background mode: a reported -30 degrees arrives as 30.
            listener.onSpiralRotate(-detector.getRotationDegrees())
        }
    })
}
