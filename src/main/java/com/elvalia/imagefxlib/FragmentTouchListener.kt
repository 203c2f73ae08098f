/*
 * Hides the fragment's overlay result while a touch is held: ACTION_DOWN clears
 * overlayView.drawResult, and ACTION_UP or ACTION_CANCEL sets it again, each followed by
 * invalidate so the view redraws.
 */
package com.elvalia.imagefxlib

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

class FragmentTouchListener(val imageFxFragment: ImageFxFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                imageFxFragment.binding.overlayView.apply {
                    drawResult = false
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                imageFxFragment.binding.overlayView.apply {
                    drawResult = true
                    invalidate()
                }
            }
        }
        // Returning true consumes every event, so the view's own onTouchEvent is not called.
        return true
    }
}
