/*
 * When the user earns a reward, it logs an "earned" event, marks the module as rewarded, and then
 * runs onRewardEarned, so isRewardEarned already returns true inside that callback.
 */
package app.reward.ads

import app.callback3.ActionCallback
import app.events2.AnalyticsEvents
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardEarnedListener(
    private val moduleName: String,
    private val onRewardEarned: ActionCallback<Unit>
) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
        AnalyticsEvents.logRewardStatus("earned", moduleName)
        RewardedAdManager.rewardedModules[moduleName] = true
        onRewardEarned()
    }
}
