package com.elvalia.doubleexposurelib.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

class ActionUpGestureDetector(
    context: Context,
    gestureListener: GestureDetector.SimpleOnGestureListener,
    private val onTouchUp: (() -> Unit)?
) : GestureDetector(context, gestureListener) {

    /**
     * onTouchUp runs before the base detector handles ACTION_UP or ACTION_CANCEL, so it fires
     * ahead of any callback that event triggers.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onTouchUp?.invoke()
            }
        }
        return super.onTouchEvent(ev)
    }
}
