package com.elvalia.photoeditorlib

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/** A finger's tap as the screen gets it: a touch down, then up, dispatched to the view's window. */
object FingerTap {

    /** Taps [target] at (x, y) of its own area, its middle unless told. */
    fun tap(target: View, x: Float = target.width / 2f, y: Float = target.height / 2f) {
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        target.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0))
        target.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0))
    }
}
