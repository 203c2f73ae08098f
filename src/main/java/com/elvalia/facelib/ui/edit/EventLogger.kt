package com.elvalia.facelib.ui.edit

import com.applovin.impl.ey
import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils
import maps.MapMerger
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Shared by every caller; each event reads the imgSrc and imgId set most recently.
 */
object EventLogger {

    var imageSource: String = ""
    var imageId: String = ""

    // Sends the event together with the current image source and id
    fun logEvent(
        name: String
    ) {
        val eventBox = AnalyticsEventBox
        val eventData = emptyMap<String, Any>()
        val payload = FeatureCallbackHelper.checkedPayload(name, "eventName", eventData, "eventData", "payload")
        // Keeps insertion order: caller values first, then imgSrc and imgId.
        val dataItems = LinkedHashMap<String, Any>()
        val payloadItems = MapMerger.merge(dataItems, eventData, payload)
        val imageSourceItem = InfoUtils.checkedDataItem("imgSrc", imageSource, "dataItem")
        dataItems[imageSourceItem.first] = imageSourceItem.second
        val imageIdItem = InfoUtils.checkedDataItem("imgId", imageId, "dataItem")
        dataItems[imageIdItem.first] = imageIdItem.second
        ey.c(name, dataItems, payloadItems, eventBox)
    }

    // Sends the event with the given data items, the current image source and id
    fun logEventWithData(
        name: String,
        vararg values: Pair<String, Any>
    ) {
        val eventBox = AnalyticsEventBox
        val eventData = emptyMap<String, Any>()
        val payload = FeatureCallbackHelper.checkedPayload(name, "eventName", eventData, "eventData", "payload")
        val dataItems = LinkedHashMap<String, Any>()
        val payloadItems = MapMerger.merge(dataItems, eventData, payload)
        // On duplicate keys mapOf keeps the last pair.
        val valueItems = mapOf(*values)
        dataItems.putAll(valueItems)
        // Written after the caller's values, so these replace any caller entries named imgSrc or
        // imgId.
        val imageSourceItem = InfoUtils.checkedDataItem("imgSrc", imageSource, "dataItem")
        dataItems[imageSourceItem.first] = imageSourceItem.second
        val imageIdItem = InfoUtils.checkedDataItem("imgId", imageId, "dataItem")
        dataItems[imageIdItem.first] = imageIdItem.second
        ey.c(name, dataItems, payloadItems, eventBox)
    }
}
