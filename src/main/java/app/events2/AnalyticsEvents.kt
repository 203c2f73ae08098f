/*
 * Logs the reward_status and toolbar_card_click analytics events through AnalyticsEventBox. Both
 * methods build the same shape: a payload from FeatureCallbackHelper.emptyEventMap over an empty
 * event-data map, and a fresh LinkedHashMap of parameters merged with it through MapMerger.merge.
 * The parameters are then filled and passed with the merged payload to logEvent.
 */
package app.events2

import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils
import maps.MapMerger
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

object AnalyticsEvents {
    @JvmStatic
    fun logRewardStatus(status: String, module: String?) {
        val eventBox = AnalyticsEventBox
        val eventData = emptyMap<String, Any?>()
        val payload = FeatureCallbackHelper.emptyEventMap("reward_status", "eventName", eventData, "eventData", "payload")
        // LinkedHashMap keeps insertion order, so the parameters reach logEvent as module, then
        // status.
        val params = LinkedHashMap<String, Any?>()
        val mergedPayload = MapMerger.merge(params, eventData, payload)
        // Event parameters: "module" and "status"
        val modulePair = Pair("module", module)
        params[modulePair.first] = modulePair.second
        val statusPair = Pair("status", status)
        params[statusPair.first] = statusPair.second
        eventBox.logEvent("reward_status", params, mergedPayload)
    }

    @JvmStatic
    fun logToolbarCardClick(cardType: String, module: String?) {
        val eventBox = AnalyticsEventBox
        val eventData = emptyMap<String, Any?>()
        val payload = FeatureCallbackHelper.emptyEventMap("toolbar_card_click", "eventName", eventData, "eventData", "payload")
        val params = LinkedHashMap<String, Any?>()
        val mergedPayload = MapMerger.merge(params, eventData, payload)
        // Event parameters: "module" and "type"
        val modulePair = Pair("module", module)
        // A null module is stored as a null value under its key rather than left out.
        params[modulePair.first] = modulePair.second
        val typePair = Pair("type", cardType)
        params[typePair.first] = typePair.second
        eventBox.logEvent("toolbar_card_click", params, mergedPayload)
    }
}
