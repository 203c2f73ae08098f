/*
 * Deferred path of the spiral load callback, which applies a loaded shape to the segmentation view
 * once the view has laid out.
 */
package com.elvalia.segmentationuilib

import android.view.View
import spiralstate.ShapeLoadUpdate

internal class ShapeLoadLayoutListener(
    private val fragment: SegmentationEditFragment,
    private val shapeLoadUpdate: ShapeLoadUpdate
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
        // The listener is removed before applying, so the shape is set only once.
        view.removeOnLayoutChangeListener(this)
        fragment.binding.segmentationView.setShapeLoadResult(shapeLoadUpdate.resource.data)
    }
}
