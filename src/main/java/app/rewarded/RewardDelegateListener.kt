/*
 * Relays an earned reward to whatever listener the shared reference currently holds.
 */
package app.rewarded

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import kotlin.jvm.internal.Ref

class RewardDelegateListener(
    private val rewardListener: Ref.ObjectRef<OnUserEarnedRewardListener?>
) : OnUserEarnedRewardListener {

    override fun onUserEarnedReward(item: RewardItem) {
        rewardListener.element?.onUserEarnedReward(item)
        // Clearing after the call means a later reward reaches nothing unless the reference is set
        // again.
        rewardListener.element = null
    }
}
