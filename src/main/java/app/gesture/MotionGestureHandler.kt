/*
 * Gives the motion mode its three detectors, but only drags reach the listener: each scroll step's
 * distances go to onMotionTranslate. The scale and rotation detectors get do-nothing listeners, so
 * they fill the shared interface without reporting pinch or turn.
 */
package app.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import gesture2.RotateGestureDetector

/**
 * Touch detectors of the MOTION mode: a drag moves the start of the motion trail; pinch and turn
 * are not used.
 */
class MotionGestureHandler(context: Context, listener: MotionGestureListener) : SegmentationGestureHandler {

    interface MotionGestureListener {
        fun onMotionTranslate(distanceX: Float, distanceY: Float)
    }

    override val scaleGestureDetector = ScaleGestureDetector(context, ScaleGestureDetector.SimpleOnScaleGestureListener())

    override val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        // Distances are previous minus current position, so dragging right gives a negative
        // distanceX.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            listener.onMotionTranslate(distanceX, distanceY)
            return true
        }
    })

    override val rotationDetector = RotateGestureDetector(context, RotateGestureDetector.SimpleOnRotateGestureListener())
}
