/*
 * Makes the back key close a visible GradientSelectionView the way its cancel button does: it
 * sends initialItem back and reports the detail as hidden.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient

import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible

internal class GradientKeyListener(
    private val owner: GradientSelectionView,
) : View.OnKeyListener {
    override fun onKey(
        view: View,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // Only key-down acts, so one press reverts once. Back is consumed even when the view is
        // already hidden.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (owner.isVisible) {
                // This reverts to the initial item and reports the detail as hidden, like the
                // cancel button.
                owner.onGradientSelected?.invoke(owner.initialItem)
                owner.hideWithCircularReveal()
                owner.backgroundDetailVisibilityListener?.onDetailHidden()
            }
            true
        } else {
            false
        }
    }
}
