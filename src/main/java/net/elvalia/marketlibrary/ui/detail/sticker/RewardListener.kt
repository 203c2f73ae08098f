/*
 * Reacts to an earned rewarded-ad reward by turning on MarketConfig.enabled and then starting the
 * sticker download.
 */
package net.elvalia.marketlibrary.ui.detail.sticker

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import net.elvalia.marketlibrary.ui.MarketConfig

class RewardListener(private val fragment: StickerMarketDetailFragment) :
    OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        MarketConfig.enabled = true
        // The safe call skips the download when the fragment has no view model.
        fragment.viewModel?.download()
    }
}
