/*
 * Wraps a ScaleGestureDetector that forwards each scale step to the ScaleListener. A scale gesture
 * starts only when motionType is not DRAW, and it reports SCALE through motionListener before it
 * starts. Touch events must be passed to detector for any of this to happen.
 */
package com.elvalia.maskeditlib.ui.view.gesture

import android.content.Context
import android.view.ScaleGestureDetector

class ScaleHandler(context: Context, listener: ScaleListener) {

    var motionListener: ((MotionType) -> Unit)? = null
    /**
     * onScaleBegin reads this field, and a value of DRAW stops a scale gesture from starting.
     */
    var motionType = MotionType.NONE

    val detector = ScaleGestureDetector(context,
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {

            override fun onScale(detector: ScaleGestureDetector): Boolean {
                listener.onScale(detector)
                // Returning true marks the step as used, so the detector measures the next scale
                // factor from this event.
                return true
            }

            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                // Returning false rejects the gesture, so no onScale calls follow while drawing.
                if (motionType == MotionType.DRAW) return false
                motionListener?.invoke(MotionType.SCALE)
                // The default listener returns true, so the gesture goes ahead.
                return super.onScaleBegin(detector)
            }
        })

    interface ScaleListener {
        fun onScale(detector: ScaleGestureDetector)
    }
}
