/*
 * Passes spiral saturation slider progress to the segmentation view's setBackgroundSaturation
 * method.
 */
package com.elvalia.segmentationuilib

internal class SpiralSaturationAction(
    private val owner: SegmentationEditFragment
) : Function1<Float, Unit> {
    override fun invoke(saturationProgress: Float) {
        owner.binding.segmentationView.setBackgroundSaturation(saturationProgress)
    }
}
