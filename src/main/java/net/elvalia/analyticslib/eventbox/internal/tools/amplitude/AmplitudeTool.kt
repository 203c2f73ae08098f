/*
 * Starts Amplitude with the entry's API key and passes events, the user id and user properties to
 * that client, turning maps into a JSONObject.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.amplitude

import android.content.Context
import com.amplitude.api.Amplitude
import net.elvalia.analyticslib.eventbox.EventEntry
import org.json.JSONObject

/**
 * The Amplitude client the Amplitude reporter writes to, started with the entry's API key.
 */
class AmplitudeTool(reporter: EventEntry.ReporterType.AmplitudeReporterType, context: Context) {

    private val client = Amplitude.getInstance().initialize(context, reporter.apiKey)

    /**
     * Each pair is put into a JSONObject; org.json drops a key whose value is null.
     */
    fun logEvent(name: String, params: Map<String, Any?>) =
        client.logEvent(name, JSONObject().apply { params.forEach { (key, value) -> put(key, value) } })

    /**
     * A null id is passed through as is.
     */
    fun setUserId(userId: String?) = client.setUserId(userId)

    fun setUserProperties(properties: Map<String, Any?>) =
        client.setUserProperties(JSONObject().apply { properties.forEach { (key, value) -> put(key, value) } })
}
