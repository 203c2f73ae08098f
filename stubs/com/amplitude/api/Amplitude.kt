// Stand-in for the Amplitude Android SDK (com.amplitude:android-sdk): a client that keeps the
// events, user id and user properties it is given in memory instead of uploading them.
package com.amplitude.api

import android.content.Context
import org.json.JSONObject

class AmplitudeClient internal constructor() {

    var apiKey: String? = null
        private set
    var userId: String? = null
        private set
    val userProperties = JSONObject()
    val loggedEvents: MutableList<Pair<String, JSONObject?>> = java.util.concurrent.CopyOnWriteArrayList()

    fun initialize(context: Context, apiKey: String): AmplitudeClient {
        this.apiKey = apiKey
        return this
    }

    fun logEvent(eventType: String, eventProperties: JSONObject?) {
        loggedEvents.add(eventType to eventProperties)
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun setUserProperties(properties: JSONObject) {
        properties.keys().forEach { key -> userProperties.put(key, properties.opt(key)) }
    }
}

object Amplitude {
    private val instance = AmplitudeClient()

    @JvmStatic
    fun getInstance(): AmplitudeClient = instance
}
