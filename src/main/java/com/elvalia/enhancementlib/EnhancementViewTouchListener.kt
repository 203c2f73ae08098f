/*
 * While a finger is down it sets showOriginal on the enhancement view, and clears it on release or
 * cancel, redrawing each time.
 */
package com.elvalia.enhancementlib

import android.view.MotionEvent
import android.view.View

class EnhancementViewTouchListener(
    val fragment: EnhancementFragment
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                fragment.viewBinding!!.enhancementView.run {
                    showOriginal = true
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                fragment.viewBinding!!.enhancementView.run {
                    showOriginal = false
                    invalidate()
                }
            }
        }

        // Returning true consumes ACTION_DOWN, which is what lets the view receive the later UP or
        // CANCEL events.
        return true
    }
}
