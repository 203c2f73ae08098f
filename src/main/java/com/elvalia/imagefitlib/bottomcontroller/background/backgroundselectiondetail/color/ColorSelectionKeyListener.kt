/*
 * Handles the back key for the color picker. A back press while the picker is visible reports
 * initialSelectedColor to the listener, so any previewed color is undone. It then hides the picker
 * and tells the detail listener.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color

import android.view.KeyEvent
import android.view.View

/**
 * Listens the back button and closes the color selection view.
 */
internal class ColorSelectionKeyListener(private val colorSelectionView: ColorSelectionView) :
    View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            val shouldHandleBackButton =
                colorSelectionView.visibility == ColorSelectionView.defaultVisibility

            if (shouldHandleBackButton) {
                colorSelectionView.onColorSelectedListener?.invoke(colorSelectionView.initialSelectedColor)
                colorSelectionView.animateReveal()
                colorSelectionView.backgroundDetailVisibilityListener?.onDetailHidden()
            }
            // Back-down is consumed even when the picker is hidden; back-up and all other keys
            // pass through.
            true
        } else {
            false
        }
    }
}
