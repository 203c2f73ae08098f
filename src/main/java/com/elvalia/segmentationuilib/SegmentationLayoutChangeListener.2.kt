package com.elvalia.segmentationuilib

import android.view.View
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData

class SegmentationLayoutChangeListener(
    private val fragment: SegmentationEditFragment,
    private val data : MaskEditFragmentResultData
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
        // Removed first so the mask is applied once, on the first layout pass after registration.
        view.removeOnLayoutChangeListener(this)
        fragment.binding.segmentationView.setEditedMaskBitmap(data.bitmap)
    }
}
