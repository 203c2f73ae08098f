/*
 * Turns a no-argument lambda into a reward listener; each earned reward runs it and the reward
 * item is not used.
 */
package app.rewarded

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardEarnedListener(
    private val onRewardEarned: () -> Unit
) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
        onRewardEarned()
    }
}
