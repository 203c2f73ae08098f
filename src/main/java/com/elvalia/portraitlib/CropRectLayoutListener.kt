package com.elvalia.portraitlib

import android.graphics.RectF
import android.view.View

/**
 * Hands the cropped rect to the overlay on the first layout after it is registered.
 */
internal class CropRectLayoutListener(
    val fragment: ImagePortraitEditFragment,
    val croppedRect: RectF
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        fragment.binding.overlayView.setCropRect(croppedRect)
    }
}
