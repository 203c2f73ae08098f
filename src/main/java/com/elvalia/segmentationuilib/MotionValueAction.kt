/*
 * Stores the motion step both in saved state and in the view's motion settings, then recalculates
 * color motion and redraws.
 */
package com.elvalia.segmentationuilib

internal class MotionValueAction(
    private val owner: SegmentationEditFragment
) : Function1<Int, Unit> {
    override fun invoke(motionStep: Int) {
        owner.savedState.motionStep = motionStep
        val segmentationView = owner.binding.segmentationView
        segmentationView.colorMotionSettings.step = motionStep
        segmentationView.updateColorMotion()
        segmentationView.invalidate()
    }
}
