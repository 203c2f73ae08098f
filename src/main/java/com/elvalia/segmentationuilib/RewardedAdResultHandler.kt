/*
 * Handles the end of a rewarded ad by always refreshing rewardedViewModel first. It then shows the
 * reward dialog or an error toast.
 */
package com.elvalia.segmentationuilib

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.reward.ads.RewardedAdManager
import app.ext.showToast

internal class RewardedAdResultHandler(
    private val fragment: SegmentationEditFragment,
    private val activity: FragmentActivity
) : (Boolean) -> Unit {

    override fun invoke(isEarned: Boolean) {
        fragment.rewardedViewModel?.notifyDataChanged()

        if (isEarned) {
            // An earned flag alone is not enough: the dialog appears only if RewardedAdManager
            // also reports a reward for this segmentation module.
            if (RewardedAdManager.isRewardEarned(
                    moduleName = fragment.getSegmentationName()
                )
            ) {
                // Launched as a coroutine because showRewardedResultDialog is a suspend function.
                activity.lifecycleScope.launch {
                    fragment.showRewardedResultDialog()
                }
            }
        } else {
            activity.showToast(R.string.error)
        }
    }
}
