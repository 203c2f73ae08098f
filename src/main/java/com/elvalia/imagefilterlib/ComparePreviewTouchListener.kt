/*
 * Lets a press-and-hold compare the images: touching down shows the original and hides the
 * filtered preview, and lifting or cancelling restores the filtered preview.
 */
package com.elvalia.imagefilterlib

import android.view.MotionEvent
import android.view.View
import app.ext.show

internal class ComparePreviewTouchListener constructor(val fragment: ImageFilterFragment) :
    View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                fragment.binding.originalImageView.show()
                // INVISIBLE rather than GONE keeps the view's layout space, so the layout does not
                // shift while the two previews swap.
                fragment.binding.filterImageView.visibility = View.INVISIBLE
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                fragment.binding.filterImageView.show()
                fragment.binding.originalImageView.visibility = View.INVISIBLE
                return true
            }
        }
        // Returning true for every action, including moves, consumes the whole gesture.
        return true
    }
}
