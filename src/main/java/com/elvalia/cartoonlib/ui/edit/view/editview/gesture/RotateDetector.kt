/*
 * Tracks a two-finger rotation on top of RotationGestureDetector's state and reports each step as
 * a signed angle in degrees. onTouchEvent starts a gesture on a second pointer down unless it is
 * sloppy, and can still start it on a later move once it stops being sloppy. While in progress it
 * reports rotation on moves and ends the gesture on cancel or pointer up. Every non-null event
 * returns true.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.gesture

import android.content.Context
import android.view.MotionEvent
import gestures.RotationGestureDetector

internal class RotateDetector(
    context: Context,
    onRotate: (Float) -> Unit
) {
    private val listener = RotateListener(onRotate)
    private val detector = RotationGestureDetector(context, listener)

    private class RotateListener(private val onRotate: (Float) -> Unit) :
        RotationGestureDetector.SimpleOnRotationListener() {
        override fun onRotation(detector: RotationGestureDetector) {
            // Previous angle minus current angle: a previous delta of (1,0) and a current one of
            // (0,1) give 0 - π/2, reported as -90.
            val angle = Math.atan2(
                detector.previousDeltaY.toDouble(),
                detector.previousDeltaX.toDouble()
            ) - Math.atan2(
                detector.currentDeltaY.toDouble(),
                detector.currentDeltaX.toDouble()
            )
            onRotate((angle * 180 / Math.PI).toFloat())
        }
    }

    fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event is ignored and returns false.
        event ?: return false
        val action = event.action and MotionEvent.ACTION_MASK
        val rotationListener = detector.listener
        if (!detector.isInProgress) {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                detector.resetState()
                // A copy is kept because the framework may recycle the event it passes in; the
                // copy is recycled and replaced on each reported move.
                detector.previousEvent = MotionEvent.obtain(event)
                detector.updateState(event)
                detector.sloppyGesture = detector.isSloppyGesture(event)
                if (!detector.sloppyGesture) {
                    rotationListener.onRotationBegin(detector)
                    detector.isInProgress = true
                }
            } else if (action == MotionEvent.ACTION_MOVE && detector.sloppyGesture) {
                // A sloppy gesture may turn into a proper one while the fingers move
                detector.sloppyGesture = detector.isSloppyGesture(event)
                if (!detector.sloppyGesture) {
                    rotationListener.onRotationBegin(detector)
                    detector.isInProgress = true
                }
            }
        } else {
            when (action) {
                MotionEvent.ACTION_MOVE -> {
                    detector.updateState(event)
                    // Only report the rotation when the pressure has not dropped too much
                    if (detector.currentPressure / detector.previousPressure > 0.67f) {
                        rotationListener.onRotation(detector)
                        detector.previousEvent!!.recycle()
                        detector.previousEvent = MotionEvent.obtain(event)
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    if (!detector.sloppyGesture) {
                        rotationListener.onRotationEnd(detector)
                    }
                    detector.resetState()
                }
                // Lifting any one finger ends the whole gesture.
                MotionEvent.ACTION_POINTER_UP -> {
                    detector.updateState(event)
                    if (!detector.sloppyGesture) {
                        rotationListener.onRotationEnd(detector)
                    }
                    detector.resetState()
                }
            }
        }
        return true
    }
}
