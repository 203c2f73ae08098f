/*
 * Sets the segmentation view's shadow paint alpha from the slider value, then redraws the view.
 */
package com.elvalia.segmentationuilib

internal class BackgroundAlphaAction(
    private val owner: SegmentationEditFragment
) : Function1<Int, Unit> {
    override fun invoke(alpha: Int) {
        owner.binding.segmentationView.shadowAlphaPaint.alpha = alpha
        owner.binding.segmentationView.invalidate()
    }
}
