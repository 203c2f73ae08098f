/*
 * Refreshes the rewarded view model after each reward result, then either schedules a result
 * dialog or shows an error toast. The dialog is posted 200 ms later on the fragment's main
 * handler, and pending work on that handler is cleared first, so only the latest scheduled dialog
 * can show.
 */
package com.elvalia.imagefilterlib

import androidx.fragment.app.FragmentActivity
import com.elvalia.melsavel.rewarded.RewardedResultDialogFragment
import app.reward.ads.RewardedAdManager
import app.ext.showToast

internal class RewardedAdResultCallback(
    private val fragment: ImageFilterFragment,
    private val activity: FragmentActivity
) : (Boolean) -> Unit {
    override fun invoke(isRewarded: Boolean) {
        fragment.rewardedAndPlusViewModel?.notifyDataChanged()

        if (isRewarded) {
            if (RewardedAdManager.isRewardEarned("imagefilterlib")) {
                // Passing null removes every pending callback and message on this handler, not
                // only earlier dialog runnables.
                fragment.mainHandler.removeCallbacksAndMessages(null)
                val dialogRunnable = Runnable {
                    // The fragment may have left its activity before the delay ends, so the dialog
                    // is skipped rather than shown through childFragmentManager.
                    if (fragment.isAdded.not() || fragment.activity == null || fragment.isDetached) {
                        return@Runnable
                    }
                    // The reward status is read again when the runnable runs rather than reused
                    // from the check above.
                    RewardedResultDialogFragment.create(
                        RewardedAdManager.isRewardEarned(
                            "imagefilterlib"
                        )
                    ).show(
                        fragment.childFragmentManager,
                        "RewardedResultDialogFragment"
                    )
                }
                fragment.mainHandler.postDelayed(dialogRunnable, 200)
            }
        } else {
            activity.showToast(EffectRes.error)
        }
    }
}
