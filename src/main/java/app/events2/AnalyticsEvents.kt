package app.events2

import com.applovin.impl.ey
import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils
import maps.MapMerger
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import pairs.MapEntryHelper

object AnalyticsEvents {
    @JvmStatic
    fun logRewardStatus(status: String, module: String?) {
        val eventBox = AnalyticsEventBox
        val eventData = emptyMap<String, Any?>()
        // The event name here must match the literal in the final call; change both together.
        val payload = FeatureCallbackHelper.checkEventArgs("reward_status", "eventName", eventData, "eventData", "payload")
        // A LinkedHashMap keeps parameters in the order they are put, so the sent order stays
        // stable.
        val params = LinkedHashMap<String, Any?>()
        val mergedPayload = MapMerger.merge(params, eventData, payload)
        // Event parameters: "module" and "status"
        val modulePair = InfoUtils.checkedPair("module", module, "dataItem")
        val statusPair = MapEntryHelper.putAndPair(modulePair, params, modulePair.first, "status", status)
        // The module argument is nullable and is passed through unchanged.
        params[statusPair.first] = statusPair.second
        ey.c("reward_status", params, mergedPayload, eventBox)
    }

    @JvmStatic
    fun logToolbarCardClick(cardType: String, module: String?) {
        val eventBox = AnalyticsEventBox
        val eventData = emptyMap<String, Any?>()
        // The event name here must match the literal in the final call; change both together.
        val payload = FeatureCallbackHelper.checkEventArgs("toolbar_card_click", "eventName", eventData, "eventData", "payload")
        val params = LinkedHashMap<String, Any?>()
        val mergedPayload = MapMerger.merge(params, eventData, payload)
        // Event parameters: "module" and "type"
        val modulePair = InfoUtils.checkedPair("module", module, "dataItem")
        val typePair = MapEntryHelper.putAndPair(modulePair, params, modulePair.first, "type", cardType)
        params[typePair.first] = typePair.second
        ey.c("toolbar_card_click", params, mergedPayload, eventBox)
    }
}
