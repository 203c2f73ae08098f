/*
 * Relays the background mode's gestures to the listener captured at construction: pinch steps pass
 * the scale detector, drags their distances, a double tap a bare call, and a turn its angle with
 * the sign flipped. The handler keeps no state of its own.
 */
package app.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import gesture2.RotateGestureDetector

/**
 * Touch detectors of the BACKGROUND mode: pinch, drag, two-finger turn and double tap move the
 * whole layer stack of the view.
 */
class BackgroundGestureHandler(context: Context, listener: BackgroundGestureListener) : SegmentationGestureHandler {

    interface BackgroundGestureListener {
        fun onBackgroundScale(detector: ScaleGestureDetector)
        fun onBackgroundScroll(distanceX: Float, distanceY: Float)
        fun onBackgroundRotate(rotationDegrees: Float)
        fun onBackgroundDoubleTap()
    }

    /**
     * Returning true marks the step handled, so the next scale factor is measured from this event
     * rather than accumulated.
     */
    override val scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            listener.onBackgroundScale(detector)
            return true
        }
    })

    override val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        // Distances are previous minus current position: a drag from x 100 to 110 passes -10.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            listener.onBackgroundScroll(distanceX, distanceY)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener.onBackgroundDoubleTap()
            return true
        }
    })

    override val rotationDetector = RotateGestureDetector(context, object : RotateGestureDetector.SimpleOnRotateGestureListener() {
        override fun onRotate(detector: RotateGestureDetector) {
            // For example, a reported 15 degrees reaches the listener as -15.
            listener.onBackgroundRotate(-detector.getRotationDegrees())
        }
    })
}
