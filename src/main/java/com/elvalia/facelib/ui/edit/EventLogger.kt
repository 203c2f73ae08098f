/*
 * Singleton that sends named analytics events through AnalyticsEventBox, each tagged with the
 * image source and id currently stored on it. Callers set imageSource and imageId first; both
 * start empty and stay until changed, so every later event carries them.
 */
package com.elvalia.facelib.ui.edit

import maps.MapMerger
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

object EventLogger {

    var imageSource: String = ""
    var imageId: String = ""

    // Sends the event together with the current image source and id
    fun logEvent(
        name: String
    ) {
        val eventBox = AnalyticsEventBox
        val eventData = emptyMap<String, Any?>()
        val payload = emptyMap<String, Any?>()
        val dataItems = LinkedHashMap<String, Any?>()
        // payloadItems is built from dataItems while it is still empty, before any key is added.
        val payloadItems = MapMerger.merge(dataItems, eventData, payload)
        val imageSourceItem = "imgSrc" to imageSource
        // imgSrc and imgId are written last, into an insertion-ordered map.
        dataItems[imageSourceItem.first] = imageSourceItem.second
        val imageIdItem = "imgId" to imageId
        dataItems[imageIdItem.first] = imageIdItem.second
        eventBox.sendEvent(AnalyticsEvent(name, dataItems, payloadItems))
    }

    // Sends the event with the given data items, the current image source and id
    fun logEventWithData(
        name: String,
        vararg values: Pair<String, Any?>
    ) {
        val eventBox = AnalyticsEventBox
        val eventData = emptyMap<String, Any?>()
        val payload = emptyMap<String, Any?>()
        val dataItems = LinkedHashMap<String, Any?>()
        val payloadItems = MapMerger.merge(dataItems, eventData, payload)
        // mapOf keeps the last value for a repeated key.
        val valueItems = mapOf(*values)
        dataItems.putAll(valueItems)
        // Written after the caller's values, so an imgSrc or imgId passed in is replaced by the
        // stored one.
        val imageSourceItem = "imgSrc" to imageSource
        dataItems[imageSourceItem.first] = imageSourceItem.second
        val imageIdItem = "imgId" to imageId
        dataItems[imageIdItem.first] = imageIdItem.second
        eventBox.sendEvent(AnalyticsEvent(name, dataItems, payloadItems))
    }
}
