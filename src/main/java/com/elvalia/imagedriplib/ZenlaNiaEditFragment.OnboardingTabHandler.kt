/*
 * Stores a newly chosen segmentation type, passes it to the overlay view, and then replays the
 * onboarding gesture animation. fromUser is ignored.
 */
package com.elvalia.imagedriplib

internal class OnboardingTabHandler(private val zenlaNiaEditFragment: ZenlaNiaEditFragment) :
    Function2<DripSegmentationType, Boolean, Unit> {
    override fun invoke(
        dripSegmentationType: DripSegmentationType,
        fromUser: Boolean
    ) {
        zenlaNiaEditFragment.savedState.dripSegmentationType = dripSegmentationType
        zenlaNiaEditFragment.binding.overlayView.setCurrentSegmentationType(dripSegmentationType)
        zenlaNiaEditFragment.binding.onboardingView.apply {
            // Skipped when no board type is current or when gestureMap has no entry for it.
            currentOnBoardType?.let { gestureMap[it]?.startAnimation() }
        }
    }
}
