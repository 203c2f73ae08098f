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

    /** A finger's stroke over [target] along its row [y], from x [fromX] to [toX]; the finger rests a moment first. */
    fun stroke(target: View, y: Float, fromX: Float, toX: Float) {
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        fun send(action: Int, after: Long, x: Float) =
            target.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + after, action, at[0] + x, at[1] + y, 0))
        send(MotionEvent.ACTION_DOWN, 0, fromX)
        Thread.sleep(200)
        for (step in 1..12) send(MotionEvent.ACTION_MOVE, step * 10L, fromX + (toX - fromX) * step / 12f)
        send(MotionEvent.ACTION_UP, 130, toX)
    }
}
