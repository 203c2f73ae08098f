/*
 * Combines three platform-style detectors and forwards their results to one transform listener.
 * Scrolls become moves, scale events pass through unchanged, and shoves become rotations in
 * degrees. The detectors are created after their listeners, inside init.
 */
package app.portrait.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import gesture.ShoveGestureDetector
import kotlin.math.PI
import kotlin.math.atan2

class PortraitGestureHandler(context: Context, val listener: TransformListener) {
    val gestureDetector: GestureDetector
    val scaleDetector: ScaleGestureDetector
    val rotateDetector: ShoveGestureDetector

    interface TransformListener {
        fun onMove(x: Float, y: Float)
        fun onScale(detector: ScaleGestureDetector)

        fun onRotate(angle: Float)
    }

    init {
        val gestureListener: GestureDetector.OnGestureListener =
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true reports the down event as handled, so the rest of the gesture,
                // including scrolls, follows.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                override fun onScroll(
                    e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float
                ): Boolean {
                    // The distances are the previous position minus the current one, so moving the
                    // finger left or up gives positive values.
                    listener.onMove(distanceX, distanceY)
                    return true
                }
            }
        val scaleListener: ScaleGestureDetector.OnScaleGestureListener =
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    listener.onScale(detector)
                    return true
                }
            }
        val rotateListener =
            object : ShoveGestureDetector.SimpleShoveListener() {
                override fun onShove(detector: ShoveGestureDetector) {
                    // The angle is the change in the direction of the vector between the two
                    // fingers, in degrees. For example, a previous difference of (1,0) (angle 0)
                    // and a current difference of (0,1) (angle π/2) give 90.
                    val angle = (-(atan2(
                        detector.prevFingerDiffY.toDouble(), detector.prevFingerDiffX.toDouble()
                    ) - atan2(
                        detector.currFingerDiffY.toDouble(), detector.currFingerDiffX.toDouble()
                    )) * 180 / PI).toFloat()
                    listener.onRotate(angle)
                }
            }

        gestureDetector = GestureDetector(context, gestureListener)
        scaleDetector = ScaleGestureDetector(context, scaleListener)
        rotateDetector = ShoveGestureDetector(context, rotateListener)
    }
}
