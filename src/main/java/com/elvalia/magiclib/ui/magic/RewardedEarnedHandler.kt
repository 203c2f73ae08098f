/*
 * Reacts to a rewarded-ad result. It always refreshes the rewarded view model first. On failure it
 * shows an error toast; on success, if magiclib's reward is earned, it shows a result dialog after
 * a short delay.
 */
package com.elvalia.magiclib.ui.magic

import androidx.fragment.app.FragmentActivity
import com.elvalia.melsavel.rewarded.RewardedResultDialogFragment
import com.elvalia.magiclib.R
import app.ext.showToast
import app.reward.ads.RewardedAdManager

class RewardedEarnedHandler(
    private val fragment: MagicImageFragment,
    private val activityContext: FragmentActivity,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        fragment.rewardedViewModel?.notifyDataChanged()
        if (result) {
            if (RewardedAdManager.isRewardEarned("magiclib")) {
                // Clearing pending posts first means repeated results within 200 ms queue only one
                // dialog.
                fragment.handler.removeCallbacksAndMessages(null)
                fragment.handler.postDelayed({
                    // The fragment may have left the screen during the delay, so it is checked
                    // again before the dialog is shown.
                    if (fragment.activity != null && fragment.isAdded && !fragment.isDetached) {
                        RewardedResultDialogFragment.create(
                            RewardedAdManager.isRewardEarned("magiclib")
                        ).show(
                            fragment.childFragmentManager,
                            "RewardedResultDialogFragment"
                        )
                    }
                }, 200)
            }
        } else {
            activityContext.showToast(R.string.error)
        }
    }
}
