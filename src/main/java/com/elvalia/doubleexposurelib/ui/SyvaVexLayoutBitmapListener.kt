/*
 * Defers handing an edited bitmap to the fragment's view until the next layout pass, then acts
 * just once.
 */
package com.elvalia.doubleexposurelib.ui

import android.view.View
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData

 class SyvaVexLayoutBitmapListener(
    val fragment: SyvaVexFragment,
    val data: MaskEditFragmentResultData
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
        // Unregistering first makes this one-shot, so later layouts do not reapply the bitmap.
        view.removeOnLayoutChangeListener(this)
        fragment.binding.syvaVexView.setEditedSegmentedBitmap(data.bitmap)
    }
}
