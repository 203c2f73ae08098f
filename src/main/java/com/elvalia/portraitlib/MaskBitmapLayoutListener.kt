package com.elvalia.portraitlib

import android.view.View
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData

/**
 * Hands the edited mask to the overlay on the first layout after it is registered.
 */
internal class MaskBitmapLayoutListener(
    val fragment: ImagePortraitEditFragment,
    val data: MaskEditFragmentResultData
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        fragment.binding.overlayView.setEditedMaskBitmap(data.bitmap)
    }
}
