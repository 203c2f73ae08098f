/*
 * Sets the adjustment progress bar inversely to the given fraction; with max 100, progress 0.25
 * shows 75.
 */
package com.elvalia.segmentationuilib

internal class SegmentationProgressAction(
    private val owner: SegmentationEditFragment
) : Function1<Float, Unit> {
    override fun invoke(progress: Float) {
        owner.binding.segmentationControllerView.backgroundAdjustmentView.binding.progressBar.apply {
            this.progress = (max * (1 - progress)).toInt()
        }
    }
}
