/*
 * Handles the outcome of a rewarded ad: it always refreshes the view model first, shows an error
 * toast on failure, and on success with an earned reward schedules the result dialog 200 ms later.
 */
package com.elvalia.imagedriplib

import androidx.fragment.app.FragmentActivity
import com.elvalia.melsavel.rewarded.RewardedResultDialogFragment
import ext.showToast
import app.reward.ads.RewardedAdManager

class RewardedResultHandler(
    private val fragment: ZenlaNiaEditFragment,
    private val activity: FragmentActivity
) : Function1<Boolean, Unit> {

    override operator fun invoke(result: Boolean) {
        fragment.rewardedAndPlusViewModel?.notifyDataChanged()

        if (result) {
            if (RewardedAdManager.isRewardEarned("imagedriplib")) {

                // Clears every pending callback and message on the fragment's handler, so repeated
                // results leave only the newest scheduled dialog.
                fragment.handler.removeCallbacksAndMessages(null)

                // Shows the result dialog only while the fragment is still attached.
                fragment.handler.postDelayed({
                    if (fragment.activity != null && fragment.isAdded && !fragment.isDetached) {

                        // The earned flag is read again when the delay ends rather than reused
                        // from the check above.
                        val earnedRaw = RewardedAdManager.isRewardEarned("imagedriplib")
                        val rewardedResultDialogFragment =
                            RewardedResultDialogFragment.Factory.create(earnedRaw)
                        rewardedResultDialogFragment.show(
                            fragment.childFragmentManager,
                            "RewardedResultDialogFragment"
                        )
                    }
                },
                    200L
                )
            }
        } else {
            activity.showToast(StringIds.error)
        }
    }
}
