/*
 * Makes the back key act like the blur panel's cancel button: it restores the state saved when the
 * panel opened, hides the panel and resets the slider once the animation ends.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur

import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible

internal class BlurKeyListener(private val blurView: BlurSelectionView) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            if (blurView.isVisible) {
                blurView.onBlurChangedListener?.invoke(blurView.initialViewState)
                blurView.hideWithReveal {
                    val blurModel = blurView.initialViewState?.backgroundModel as? BlurModel ?: return@hideWithReveal
                    blurView.binding.blurLevelSeekBar.progress = blurModel.blurLevel
                }
                blurView.backgroundDetailVisibilityListener?.onDetailHidden()
            }
            // Back is consumed on key-down even when the panel is hidden, while back key-up events
            // fall through to the return false below.
            return true
        }
        return false
    }
}
