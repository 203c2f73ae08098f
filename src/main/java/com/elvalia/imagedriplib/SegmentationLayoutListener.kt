package com.elvalia.imagedriplib

import android.view.View

/*
 * Passes the completed segmentation result to the overlay view once it has been laid out.
 */
internal class SegmentationLayoutListener(
    private val fragment: ZenlaNiaEditFragment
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
        // One-shot. fragment.segmentationTypeSelection is read at layout time, so the latest stored
        // result is delivered.
        view.removeOnLayoutChangeListener(this)
        fragment.binding.overlayView.setCompletedSegmentationResult(fragment.segmentationTypeSelection)
    }
}
