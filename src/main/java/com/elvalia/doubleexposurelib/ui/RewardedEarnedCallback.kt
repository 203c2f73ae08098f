/*
 * Reacts to the outcome of a rewarded ad: it always refreshes the fragment's rewarded view model,
 * then either queues the result dialog on the fragment's handler (for the "syvavex" reward) or
 * shows an error toast.
 */
package com.elvalia.doubleexposurelib.ui

import androidx.fragment.app.FragmentActivity
import app.ext.showToast
import app.reward.ads.RewardedAdManager
import com.elvalia.melsavel.rewarded.RewardedResultDialogFragment
import com.elvalia.doubleexposurelib.TextLayoutUtil

/**
 * Handles the result of a rewarded ad: shows the result dialog when earned, an error toast otherwise.
 */
internal class RewardedEarnedCallback(
    private val fragment: SyvaVexFragment,
    private val activity: FragmentActivity
) : (Boolean) -> Unit {
    override fun invoke(isEarned: Boolean) {
        fragment.rewardedViewModel?.notifyDataChanged()
        if (isEarned) {
            if (RewardedAdManager.isRewardEarned("syvavex")) {
                // Clears every pending post on the handler, so repeated earned callbacks leave at
                // most one dialog queued.
                fragment.handler.removeCallbacksAndMessages(null)
                fragment.handler.postDelayed({
                    // The check runs 200 ms later, when the fragment may have detached, so the
                    // dialog is shown only while the fragment is still added to an activity.
                    if (fragment.activity != null && fragment.isAdded && fragment.isDetached.not()) {
                        val isSuccess = RewardedAdManager.isRewardEarned("syvavex")
                        val rewardedResult = RewardedResultDialogFragment.create(isSuccess)
                        rewardedResult.show(fragment.childFragmentManager, "RewardedResultDialogFragment")
                    }
                }, 200)
            }
        } else {
            activity.showToast(TextLayoutUtil.error)
        }
    }
}
