/*
 * Builds an app_convert event from an empty payload, merges its maps with MapMerger, and passes
 * the resulting request to sendEventInternally.
 */
package net.elvalia.analyticslib.eventbox

import com.elvalia.adlib.FeatureCallbackHelper
import maps.MapMerger

internal suspend fun EventSenderImpl.sendAppConvertEvent() {
    val emptyPayload: Map<String, Any> = emptyMap()
    val payload = FeatureCallbackHelper.emptyEventMap(
        "app_convert", "eventName", emptyPayload, "eventData", "payload"
    )
    // The same map object goes into the merge and becomes the request's data map.
    val data = LinkedHashMap<String, Any>()
    val eventData = MapMerger.merge(data, emptyPayload, payload)

    val event = EventRequest("app_convert", data, eventData)

    sendEventInternally(event)
}
