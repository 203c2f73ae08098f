/*
 * Asks rewardedViewModel, if present, to refresh through notifyDataChanged.
 */
package com.elvalia.segmentationuilib

internal class RewardedAdDismissHandler(
    private val fragment: SegmentationEditFragment
) : () -> Unit {

    override fun invoke() {
        fragment.rewardedViewModel?.notifyDataChanged()
    }
}
