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
        fun onScale2(detector: ScaleGestureDetector)
        fun onScroll2(distanceX: Float, distanceY: Float)
        fun onRotate(rotationDegrees: Float)
        fun onDoubleTap2()
    }

    override val scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            listener.onScale2(detector)
            return true
        }
    })

    override val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            listener.onScroll2(distanceX, distanceY)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener.onDoubleTap2()
            return true
        }
    })

    override val rotationDetector = RotateGestureDetector(context, object : RotateGestureDetector.SimpleOnRotateGestureListener() {
        override fun onRotate(detector: RotateGestureDetector) {
            listener.onRotate(-detector.getRotationDegrees())
        }
    })
}
