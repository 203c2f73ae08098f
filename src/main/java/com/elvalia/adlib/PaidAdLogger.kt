/*
 * Turns one paid ad value into a paid_ad_impression analytics event. The event also carries the
 * stored inter period and the activity registered for the ad unit.
 */
package com.elvalia.adlib

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdValue
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import java.util.LinkedHashMap

object PaidAdLogger {
    fun logPaidAdImpression(
        context: Context,
        format: String,
        adUnitId: String,
        mediationName: String,
        adValue: AdValue
    ) {
        val bundle = Bundle().apply {
            putString("format", format)
            putString("adunitid", adUnitId)
            putString("network", mediationName)
            putLong("valuemicros", adValue.valueMicros)
            putString("currency", adValue.currencyCode)
            putInt("precision", adValue.precisionType)
            // Converts micros to units in float, so 2,500,000 micros gives 2.5.
            putDouble("value", (adValue.valueMicros / 1_000_000f).toDouble())
            putLong("inter_period", AdTimingStore.getInterPeriod(context))
            // remove consumes the registration, so only the first impression after
            // registerAdActivity gets the name. Later impressions, or an empty name, log
            // "unknown".
            val activityName = AdTimingStore.adUnitActivityNames.remove(adUnitId)
            putString("activity_name", activityName.takeIf { !it.isNullOrEmpty() } ?: "unknown")
        }

        val eventData = emptyMap<String, Any?>()
        val payload = FeatureCallbackHelper.emptyEventMap(
            "paid_ad_impression", "eventName", eventData, "eventData", "payload"
        )
        // The event data starts from the empty eventData, so it ends up holding only the bundle
        // entries, and the payload stays empty.
        val data = LinkedHashMap<String, Any?>()
        val payloadData = LinkedHashMap<String, Any?>()
        data.putAll(eventData)
        payloadData.putAll(payload)
        // Every bundle entry goes into the event data
        for (key in bundle.keySet()) {
            data[key] = bundle.get(key)
        }

        AnalyticsEventBox.logEvent("paid_ad_impression", data, payloadData)
    }
}
