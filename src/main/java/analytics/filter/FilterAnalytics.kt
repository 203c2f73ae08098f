package analytics.filter

import app.reward.ads.RewardedAdManager
import com.applovin.impl.ey
import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import maps.MapMerger

object FilterAnalytics {

    @JvmStatic
    fun logFilterSaved(
        combinedFilterName: String
    ) {
        val eventBox = AnalyticsEventBox
        val emptyData = emptyMap<String, Any?>()
        val payload = FeatureCallbackHelper.createPayload("filter_saved", "eventName", emptyData, "eventData", "payload")
        val data = LinkedHashMap<String, Any?>()
        val mergedPayload = MapMerger.merge(data, emptyData, payload)
        // The event data carries item_id set to the combined filter name.
        val itemPair = InfoUtils.createPair("item_id", combinedFilterName, "dataItem")
        data[itemPair.first] = itemPair.second
        // It also carries is_rewarded, read for "imagefilterlib" at the moment of logging.
        val isRewarded = RewardedAdManager.isRewardEarned("imagefilterlib")
        val rewardedPair = Pair("is_rewarded", isRewarded)
        data[rewardedPair.first] = rewardedPair.second
        ey.c("filter_saved", data, mergedPayload, eventBox)
    }
}
