/*
 * Forwards background saturation slider progress to the segmentation view's applySaturation,
 * passing true.
 */
package com.elvalia.segmentationuilib

internal class BackgroundSaturationAction(
    private val owner: SegmentationEditFragment
) : Function1<Float, Unit> {
    override fun invoke(progress: Float) {
        owner.binding.segmentationView.applySaturation(progress, true)
    }
}
