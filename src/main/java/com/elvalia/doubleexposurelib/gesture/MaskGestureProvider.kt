/*
 * Turns touch events into mask edits: scrolls, pinches and two-finger rotations go to the
 * callbacks as they happen. Unlike the image provider, it keeps no state and reports no gesture
 * end. Rotation arrives as the change in angle between the previous and current finger vectors, in
 * degrees.
 */
package com.elvalia.doubleexposurelib.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import kotlin.math.PI
import kotlin.math.atan2
import gesture2.RotateGestureDetector

class MaskGestureProvider(
    context: Context,
    private val listener: GestureCallbacks
) : GestureDetectorProvider {

    interface GestureCallbacks {

        fun onMaskScroll(distanceX: Float, distanceY: Float)

        fun onMaskScale(scaleGestureDetector: ScaleGestureDetector)

        fun onRotate(angle: Float)
    }


    private val scrollGestureListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent) = true

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                listener.onMaskScroll(distanceX, distanceY)
                return true
            }

        }




    private val scaleGestureListener: ScaleGestureDetector.SimpleOnScaleGestureListener =
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {


            // The detector is passed on whole, so the callback reads whatever scale values it
            // needs from it.
            override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
                listener.onMaskScale(scaleGestureDetector)
                return true
            }
        }

    private val rotationListener = object : RotateGestureDetector.SimpleOnRotateGestureListener() {
        // Example: the previous vector (1, 0) has angle 0 and the current (0, 1) has angle π/2, so
        // angle is 0 − π/2 = −π/2, or −90 degrees, and onRotate receives 90; the sign flip makes
        // the value current minus previous.
        override fun onRotate(detector: RotateGestureDetector) {
            // Angle between the two finger vectors, converted to degrees
            var angle =
                atan2(detector.prevVectorY.toDouble(), detector.prevVectorX.toDouble()) - atan2(
                    detector.currVectorY.toDouble(),
                    detector.currVectorX.toDouble()
                )
            // Converts radians to degrees; each atan2 lies in (−π, π], so the difference lies
            // between −360 and 360 degrees.
            angle = angle * 180 / PI
            listener.onRotate(-angle.toFloat())
        }
    }

    private val gestureDetector = GestureDetector(
        context,
        scrollGestureListener
    )

    private val scaleGestureDetector =
        ScaleGestureDetector(context,
            scaleGestureListener)

    private val gestureHandler: RotateGestureDetector = RotateGestureDetector(
        context, rotationListener
    )

    override fun getGestureDetector(): GestureDetector = gestureDetector

    override fun getScaleGestureDetector(): ScaleGestureDetector = scaleGestureDetector

    override fun getGestureHandler(): RotateGestureDetector = gestureHandler
}
