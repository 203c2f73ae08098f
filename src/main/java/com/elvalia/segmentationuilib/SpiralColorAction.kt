/*
 * Applies the hue slider's selected color as the segmentation view's shape color filter.
 */
package com.elvalia.segmentationuilib

internal class SpiralColorAction(
    private val owner: SegmentationEditFragment,
) : Function1<Int, Unit> {
    override fun invoke(selectedColor: Int) {
        owner.binding.segmentationView.setShapeColorFilter(selectedColor)
    }
}
