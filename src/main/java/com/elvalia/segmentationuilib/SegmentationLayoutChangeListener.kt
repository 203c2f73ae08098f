package com.elvalia.segmentationuilib

import android.view.View

internal class SegmentationLayoutChangeListener(
    private val fragment: SegmentationEditFragment,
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
        // The listener removes itself first, so the result is applied once, on the first layout
        // after it was added.
        view.removeOnLayoutChangeListener(this)

        with(fragment) {
            binding.segmentationView.setCompletedSegmentationResult(segmentationResult)
        }
    }
}
