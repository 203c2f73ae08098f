/*
 * Defers applying a segmentation result or an edited mask until the segmentation view's next
 * layout pass. It runs once and then unregisters itself.
 */
package com.elvalia.segmentationuilib

import android.view.View
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData

internal class SegmentationLayoutChangeListener(
    private val fragment: SegmentationEditFragment,
    private val data : MaskEditFragmentResultData? = null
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
        // It removes itself first, so later layout passes do not apply the bitmap again.
        view.removeOnLayoutChangeListener(this)

        // With edited mask data the mask is applied; without it, the segmentation result.
        if (data != null) {
            fragment.binding.segmentationView.setEditedMaskBitmap(data.bitmap)
            return
        }
        with(fragment) {
            // This reads the fragment's segmentationResult at layout time, not when the listener
            // was created.
            binding.segmentationView.setCompletedSegmentationResult(segmentationResult)
        }
    }
}
