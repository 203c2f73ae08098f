/*
 * Wraps GestureDetector and forwards the distances of each scroll step to onScroll.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

internal class ScrollDetector(context: Context, onScroll: (Float, Float) -> Unit) {
    private val listener = ScrollListener(onScroll)
    val detector = GestureDetector(context, listener)

    private class ScrollListener(private val onScroll: (Float, Float) -> Unit) :
        GestureDetector.SimpleOnGestureListener() {
        // Claiming the down lets the detector's onTouchEvent return true for it, so a view passing
        // that on keeps receiving the moves that produce scrolls.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            onScroll(distanceX, distanceY)
            return true
        }
    }
}
