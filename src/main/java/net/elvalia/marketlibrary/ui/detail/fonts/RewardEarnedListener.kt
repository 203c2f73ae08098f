/*
 * When the user earns an ad reward, sets MarketConfig.enabled and starts the font download through
 * the fragment's view model, whose detail model must already be assigned.
 */
package net.elvalia.marketlibrary.ui.detail.fonts

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import net.elvalia.marketlibrary.ui.MarketConfig

class RewardEarnedListener(private val fragment: FontMarketDetailFragment) :
    OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        MarketConfig.enabled = true
        fragment.fontMarketDetailViewModel.download()
    }
}
