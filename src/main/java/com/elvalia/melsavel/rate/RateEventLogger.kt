/*
 * Sends a rate analytics event: the name goes through the empty-payload merge, and a type entry
 * built from the pair is written into the item map before both maps reach logEvent.
 */
package com.elvalia.melsavel.rate

import com.elvalia.adlib.FeatureCallbackHelper

import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils

import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

import maps.MapMerger

object RateEventLogger {
    fun logEvent(eventName: String) {
        val eventData = emptyMap<String, Any>()
        val payload = FeatureCallbackHelper.emptyEventMap(eventName, "eventName", eventData, "eventData", "payload")
        val eventItems = LinkedHashMap<String, Any>()
        val mergedData = MapMerger.merge(eventItems, eventData, payload)
        val typeItem = InfoUtils.createPair("type", "no_reward", "dataItem")
        eventItems[typeItem.first] = typeItem.second
        AnalyticsEventBox.logEvent(eventName, eventItems, mergedData)
    }
}
