package app.reward.ads

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import kotlin.jvm.internal.Ref

// Forwards the reward to the held listener once, then releases it
class RewardListenerDelegate(
    private val rewardListenerRef: Ref.ObjectRef<OnUserEarnedRewardListener?>
) :
    OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
        rewardListenerRef.element?.onUserEarnedReward(item)
        // Clearing makes repeated reward calls no-ops and releases the listener with its callback.
        rewardListenerRef.element = null
    }
}
