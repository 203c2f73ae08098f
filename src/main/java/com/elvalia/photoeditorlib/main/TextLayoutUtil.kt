package com.elvalia.photoeditorlib.main

import com.applovin.impl.ey
import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils
import maps.MapMerger
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import pairs.PairFactory

/**
 * Each logger builds the same event shape and differs only in the event name. That name appears
 * twice per method, in createPayload and in the final call, and both must match.
 */
object TextLayoutUtil {

    fun logClick(moduleName: String, ref: String) {
        val eventBox = AnalyticsEventBox
        val eventData = emptyMap<String, Any>()
        val payload = FeatureCallbackHelper.createPayload("lib_click", "eventName", eventData, "eventData", "payload")
        val data = LinkedHashMap<String, Any>()
        // This merge runs while data is still empty. The module and ref entries are added only
        // afterwards, so moving this line below them changes what data holds when it is merged.
        val mergedPayload = MapMerger.merge(data, eventData, payload)
        val modulePair = InfoUtils.createPair("module", moduleName, "dataItem")
        // The ref entry is built from the module pair and then written into data on the next line.
        val refPair = PairFactory.putAndCreate(modulePair, data, modulePair.first, "ref", ref)
        data[refPair.first] = refPair.second
        ey.c("lib_click", data, mergedPayload, eventBox)
    }

    fun logApply(moduleName: String, ref: String) {
        val eventBox = AnalyticsEventBox
        val eventData = emptyMap<String, Any>()
        val payload = FeatureCallbackHelper.createPayload("lib_apply", "eventName", eventData, "eventData", "payload")
        val data = LinkedHashMap<String, Any>()
        val mergedPayload = MapMerger.merge(data, eventData, payload)
        val modulePair = InfoUtils.createPair("module", moduleName, "dataItem")
        val refPair = PairFactory.putAndCreate(modulePair, data, modulePair.first, "ref", ref)
        data[refPair.first] = refPair.second
        ey.c("lib_apply", data, mergedPayload, eventBox)
    }

    fun logCancel(moduleName: String, ref: String) {
        val eventBox = AnalyticsEventBox
        val eventData = emptyMap<String, Any>()
        val payload = FeatureCallbackHelper.createPayload("lib_cancel", "eventName", eventData, "eventData", "payload")
        val data = LinkedHashMap<String, Any>()
        val mergedPayload = MapMerger.merge(data, eventData, payload)
        val modulePair = InfoUtils.createPair("module", moduleName, "dataItem")
        val refPair = PairFactory.putAndCreate(modulePair, data, modulePair.first, "ref", ref)
        data[refPair.first] = refPair.second
        ey.c("lib_cancel", data, mergedPayload, eventBox)
    }

    fun logError(moduleName: String, ref: String) {
        val eventBox = AnalyticsEventBox
        val eventData = emptyMap<String, Any>()
        val payload = FeatureCallbackHelper.createPayload("lib_error", "eventName", eventData, "eventData", "payload")
        val data = LinkedHashMap<String, Any>()
        val mergedPayload = MapMerger.merge(data, eventData, payload)
        val modulePair = InfoUtils.createPair("module", moduleName, "dataItem")
        val refPair = PairFactory.putAndCreate(modulePair, data, modulePair.first, "ref", ref)
        data[refPair.first] = refPair.second
        ey.c("lib_error", data, mergedPayload, eventBox)
    }
}
