package rewarded

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Hands the earned reward on to the caller's listener.
 */
class RewardedListenerWrapper(
    private val listener: OnUserEarnedRewardListener
) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(reward: RewardItem) {
        listener.onUserEarnedReward(reward)
    }
}
