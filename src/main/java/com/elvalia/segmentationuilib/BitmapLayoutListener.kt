/*
 * One-shot layout listener that gives the segmentation result's bitmap to the segmentation view
 * after its next layout.
 */
package com.elvalia.segmentationuilib

import android.view.View

internal class BitmapLayoutListener(
    private val fragment: SegmentationEditFragment,
    private val result: SegmentationResult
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
        // It unregisters itself first, so later layouts do not set the bitmap again.
        view.removeOnLayoutChangeListener(this)

        val bitmap = (result as SegmentationResult.Created).bitmap
        fragment.binding.segmentationView.setBitmap(bitmap)
    }
}
