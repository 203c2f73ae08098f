/*
 * Handles the blur panel's cancel button by sending the state saved when the panel opened to the
 * change listener. It then starts the hide animation and, once that ends, moves the slider back to
 * the saved blur level. The detail-hidden callback fires immediately, without waiting for the
 * animation.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur

import android.view.View

internal class BlurCancelClickListener(
        private val blurView: BlurSelectionView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        blurView.onBlurChangedListener?.invoke(blurView.initialViewState)
        blurView.hideWithReveal {
            val blurModel = blurView.initialViewState?.backgroundModel as? BlurModel ?: return@hideWithReveal
            blurView.binding.blurLevelSeekBar.progress = blurModel.blurLevel
        }
        blurView.backgroundDetailVisibilityListener?.onDetailHidden()
    }
}
