package com.applovin.impl

import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Sends an analytics event built from its name, its data items (in their order) and its payload.
 */
object MapEventSender {

    @JvmStatic
    fun send(eventName: String, data: Map<*, *>, payload: Map<String, Any?>, eventBox: AnalyticsEventBox) {
        val eventData = LinkedHashMap<String, Any?>()
        data.forEach { (key, value) -> eventData[key.toString()] = value }
        eventBox.send(AnalyticsEvent(eventName, eventData, payload))
    }
}
