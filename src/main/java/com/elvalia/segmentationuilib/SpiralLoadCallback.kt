/*
 * Handles a finished shape load. It applies the shape to the segmentation view either now or after
 * layout, resets the spiral adjustment sliders when the screen is in spiral mode, and records the
 * loaded shape id in the saved state.
 */
package com.elvalia.segmentationuilib

import androidx.core.view.ViewCompat
import spiralstate.ShapeLoadUpdate
import app.ext.show

internal class SpiralLoadCallback(
    private val fragment: SegmentationEditFragment
) : (ShapeLoadUpdate) -> Unit {
    override fun invoke(shapeLoadUpdate: ShapeLoadUpdate) {
        with(fragment) {
            with(binding) {
                // Apply right away once laid out, otherwise wait for the next layout pass
                val isViewReadyForLayout = ViewCompat.isLaidOut(segmentationView) &&
                        !segmentationView.isLayoutRequested
                if (isViewReadyForLayout) {
                    segmentationView.setShapeLoadResult(shapeLoadUpdate.resource.data)
                } else {
                    // The listener removes itself after one layout pass, so each deferred load is
                    // applied once.
                    segmentationView.addOnLayoutChangeListener(
                        ShapeLoadLayoutListener(
                            fragment,
                            shapeLoadUpdate
                        )
                    )
                }

                val isSpiralSegmentationType = savedState.segmentationType ==
                        SegmentationType.SPIRAL

                if (isSpiralSegmentationType) {
                    val isControllerViewAlsoSpiral = segmentationControllerView
                        .segmentationType == SegmentationType.SPIRAL

                    // The adjustment holder is shown only when the controller view is also in
                    // spiral mode, but the sliders below are reset either way.
                    if (isControllerViewAlsoSpiral) {
                        segmentationControllerView.binding.spiralSelectionView.binding
                            .adjustmentHolder.show()
                    }

                    segmentationControllerView.spiralAdjustmentView.binding.apply {
                        colorSeekBar.progress = 0
                        spiralSeekBar.progress = 0
                    }
                }

                // If the resource data or its shape is null, a null id is stored, which clears any
                // earlier selection.
                savedState.spiralId = shapeLoadUpdate.resource.data?.shape?.shapeId
            }
        }
    }
}
