/*
 * Stores a chosen segmentation type in saved state and passes it to the overlay view. Unlike
 * OnboardingTabHandler it plays no animation, and fromUser is ignored.
 */
package com.elvalia.imagedriplib

internal class SegmentationTabHandler(private val zenlaNiaEditFragment: ZenlaNiaEditFragment) :
    Function2<DripSegmentationType, Boolean, Unit> {
    override fun invoke(
        dripSegmentationType: DripSegmentationType,
        fromUser: Boolean
    ) {
        zenlaNiaEditFragment.savedState.dripSegmentationType = dripSegmentationType
        zenlaNiaEditFragment.binding.overlayView.setCurrentSegmentationType(dripSegmentationType)
    }
}
