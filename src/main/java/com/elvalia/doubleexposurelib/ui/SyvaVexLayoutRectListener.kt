/*
 * Applies a stored crop rectangle to the fragment's view on the next layout change, once.
 */
package com.elvalia.doubleexposurelib.ui

import android.graphics.RectF
import android.view.View

 class SyvaVexLayoutRectListener(
    val fragment: SyvaVexFragment,
    val rect: RectF
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first keeps later layouts from resetting the crop.
        view.removeOnLayoutChangeListener(this)
        fragment.binding.syvaVexView.setCropRect(rect)
    }
}
