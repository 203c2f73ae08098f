package com.elvalia.popartlib.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

/**
 * A [GestureDetector] that also calls [onTouchUp] whenever the last finger is lifted or the
 * gesture is cancelled.
 */
class TouchUpGestureDetector(
    context: Context,
    gestureListener: GestureDetector.SimpleOnGestureListener,
    val onTouchUp: (() -> Unit)?
) : GestureDetector(context, gestureListener) {

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // Matches ACTION_UP, the last finger lifting, and ACTION_CANCEL; ACTION_POINTER_UP is
            // not matched.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Runs before super sees the event.
                onTouchUp?.invoke()
            }
        }

        return super.onTouchEvent(ev)
    }
}
