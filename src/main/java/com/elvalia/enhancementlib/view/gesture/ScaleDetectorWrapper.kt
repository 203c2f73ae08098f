/*
 * Forwards each scale step of a ScaleGestureDetector to OnScaleListener and calls onScaleBegin at
 * each pinch start; it acts only on events fed to scaleDetector.onTouchEvent.
 */
package com.elvalia.enhancementlib.view.gesture

import android.content.Context
import android.view.ScaleGestureDetector

/** Pinch detection; a pinch that starts turns the motion to SCALE. */
class ScaleDetectorWrapper(context: Context, listener: OnScaleListener, onScaleBegin: () -> Unit) {

    val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            listener.onScale(detector)
            // Returning true consumes the step, so the next scale factor is measured from this
            // step.
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            onScaleBegin()
            return true
        }
    })

    interface OnScaleListener {
        fun onScale(detector: ScaleGestureDetector)
    }
}
