/*
 * Forwards each blur slider level to the segmentation view's updateBlurLevel, passing false.
 */
package com.elvalia.segmentationuilib

internal class BackgroundIndexAction(
    private val owner: SegmentationEditFragment,
) : Function1<Int, Unit> {
    override fun invoke(blurLevel: Int) {
        owner.binding.segmentationView.updateBlurLevel(blurLevel, false)
    }
}
