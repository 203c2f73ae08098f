/*
 * One-shot layout listener that applies a drip color to the overlay view once the watched view is
 * laid out. DripColorSelectedHandler attaches it when the overlay is not ready.
 */
package com.elvalia.imagedriplib

import android.view.View
import com.elvalia.imagedriplib.view.drip.colorpicker.DripColor

class SelectedColorLayoutListener(
    private val zenlaNiaEditFragment: ZenlaNiaEditFragment,
    private val dripColor: DripColor
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Detached first, so later layouts do not apply the same color again.
        v.removeOnLayoutChangeListener(this)
        zenlaNiaEditFragment.binding.overlayView.setSelectedColor(dripColor)
    }
}
