/*
 * Sends four analytics events, click, apply, cancel and error, each tagged with a module name and
 * a ref. Each method asks FeatureCallbackHelper for a payload under its event name and merges it
 * through MapMerger with a fresh map. It then fills that map with the module and ref entries and
 * passes both maps to AnalyticsEventBox.logEvent. No state is kept between calls.
 */
package com.elvalia.photoeditorlib.main

import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils
import maps.MapMerger
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Each logger builds the same event shape and differs only in the event name. That name appears
 * twice per method, in emptyEventMap and in the final call, and both must match.
 */
object TextLayoutUtil {

    /**
     * Used for the "lib_click" event; the module and ref strings go into the data map unchanged.
     */
    fun logClick(moduleName: String, ref: String) {
        val eventData = emptyMap<String, Any>()
        val payload = FeatureCallbackHelper.emptyEventMap("lib_click", "eventName", eventData, "eventData", "payload")
        // A LinkedHashMap keeps insertion order, so the module entry comes before the ref entry
        // when iterated.
        val data = LinkedHashMap<String, Any>()
        // The merge runs while data is still empty; the module and ref entries are added to data
        // after this call.
        val mergedPayload = MapMerger.merge(data, eventData, payload)
        val modulePair = InfoUtils.createPair("module", moduleName, "dataItem")
        // The module entry goes into data first, then the ref entry on the next line.
        data[modulePair.first] = modulePair.second
        val refPair = InfoUtils.createPair("ref", ref, "dataItem")
        data[refPair.first] = refPair.second
        // The name here must equal the one passed to emptyEventMap above.
        AnalyticsEventBox.logEvent("lib_click", data, mergedPayload)
    }

    /**
     * Same steps as logClick, under the event name "lib_apply".
     */
    fun logApply(moduleName: String, ref: String) {
        val eventData = emptyMap<String, Any>()
        val payload = FeatureCallbackHelper.emptyEventMap("lib_apply", "eventName", eventData, "eventData", "payload")
        val data = LinkedHashMap<String, Any>()
        val mergedPayload = MapMerger.merge(data, eventData, payload)
        val modulePair = InfoUtils.createPair("module", moduleName, "dataItem")
        data[modulePair.first] = modulePair.second
        val refPair = InfoUtils.createPair("ref", ref, "dataItem")
        data[refPair.first] = refPair.second
        AnalyticsEventBox.logEvent("lib_apply", data, mergedPayload)
    }

    /**
     * Same steps as logClick, under the event name "lib_cancel".
     */
    fun logCancel(moduleName: String, ref: String) {
        val eventData = emptyMap<String, Any>()
        val payload = FeatureCallbackHelper.emptyEventMap("lib_cancel", "eventName", eventData, "eventData", "payload")
        val data = LinkedHashMap<String, Any>()
        val mergedPayload = MapMerger.merge(data, eventData, payload)
        val modulePair = InfoUtils.createPair("module", moduleName, "dataItem")
        data[modulePair.first] = modulePair.second
        val refPair = InfoUtils.createPair("ref", ref, "dataItem")
        data[refPair.first] = refPair.second
        AnalyticsEventBox.logEvent("lib_cancel", data, mergedPayload)
    }

    /**
     * Same steps as logClick, under the event name "lib_error".
     */
    fun logError(moduleName: String, ref: String) {
        val eventData = emptyMap<String, Any>()
        val payload = FeatureCallbackHelper.emptyEventMap("lib_error", "eventName", eventData, "eventData", "payload")
        val data = LinkedHashMap<String, Any>()
        val mergedPayload = MapMerger.merge(data, eventData, payload)
        val modulePair = InfoUtils.createPair("module", moduleName, "dataItem")
        data[modulePair.first] = modulePair.second
        val refPair = InfoUtils.createPair("ref", ref, "dataItem")
        data[refPair.first] = refPair.second
        AnalyticsEventBox.logEvent("lib_error", data, mergedPayload)
    }
}
