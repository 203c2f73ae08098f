/*
 * Shows an update prompt and sends analytics when it first appears and when the user leaves with
 * Back. Both events go through trackEvent, which builds an empty payload, merges it and passes the
 * result to the event sender. The update button's behaviour lives in the listener given this
 * activity.
 */
package com.elvalia.melsavel.forceupdate

import android.os.Bundle
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.applovin.impl.MapEventSender
import com.elvalia.adlib.FeatureCallbackHelper

import ext.runIfFirstCreation

import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

import maps.MapMerger

import melsavel.res.LayoutIds
import app.resource.ViewIds

import app.ui.click.SwitchClickListener

class MelsavelForceUpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.melsavel_force_update_activity)

        // Takes savedInstanceState so the view event can be limited to first creation and not
        // repeat when a configuration change recreates the activity.
        runIfFirstCreation({
            trackEvent("force_update_view")
        }, savedInstanceState)

        findViewById<RelativeLayout>(ViewIds.btnUpdateNow).setOnClickListener(SwitchClickListener(this, 1))
    }

    /**
     * Overrides the default Back handling: the back event is logged and the caller gets result
     * code 110012 before the activity closes.
     */
    override fun onBackPressed() {
        trackEvent("force_update_back")

        setResult(110012)
        finish()
    }

    companion object {
        const val DEFAULT_RESULT = 0
    }

    fun trackEvent(eventName: String) {
        val eventData = emptyMap<String, Any>()
        val payload = FeatureCallbackHelper.emptyEventMap(eventName, "eventName", eventData, "eventData", "payload")
        val eventItems = LinkedHashMap<String, Any>()
        MapEventSender.send(eventName, eventItems, MapMerger.merge(eventItems, eventData, payload), AnalyticsEventBox)
    }
}
