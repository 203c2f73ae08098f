/*
 * Sends a "filter_saved" event with the saved filter's name and whether the "imagefilterlib"
 * reward has been earned.
 */
package analytics.filter

import app.reward.ads.RewardedAdManager
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

object FilterAnalytics {

    @JvmStatic
    fun logFilterSaved(
        combinedFilterName: String
    ) {
        val eventBox = AnalyticsEventBox
        val itemPair = Pair("item_id", combinedFilterName)
        // This is checked when the event is sent, so it gives the reward state at save time.
        val isRewarded = RewardedAdManager.isRewardEarned("imagefilterlib")
        val rewardedPair = Pair("is_rewarded", isRewarded)
        eventBox.sendEvent("filter_saved", itemPair, rewardedPair)
    }
}
