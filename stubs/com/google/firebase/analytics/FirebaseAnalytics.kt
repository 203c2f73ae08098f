// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, served only by Google's
// Maven): keeps what the app logs in memory, per process, instead of uploading it.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    class LoggedEvent(val name: String, val params: Bundle)

    val loggedEvents: MutableList<LoggedEvent> = java.util.concurrent.CopyOnWriteArrayList()
    val userProperties: MutableMap<String, String?> = java.util.concurrent.ConcurrentHashMap()

    @Volatile
    var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(LoggedEvent(name, params ?: Bundle()))
    }

    fun setUserId(id: String?) {
        userId = id
    }

    fun setUserProperty(name: String, value: String?) {
        if (value == null) userProperties.remove(name) else userProperties[name] = value
    }

    /** Names of the standard event parameters. */
    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
        const val CONTENT_TYPE = "content_type"
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
    }

    /** Names of the standard events. */
    object Event {
        const val SCREEN_VIEW = "screen_view"
        const val SELECT_CONTENT = "select_content"
    }

    companion object {
        @Volatile
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: synchronized(this) { instance ?: FirebaseAnalytics().also { instance = it } }
    }
}
