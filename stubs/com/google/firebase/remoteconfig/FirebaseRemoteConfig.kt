// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, served only by Google's
// Maven). It keeps the in-app defaults, the fetched and the activated values as JSON containers,
// reached through the same handler fields the app reads (h: handler; c: activated cache; d:
// defaults cache; b: a container's values). The "server" side is publishedTemplate: what a fetch
// receives; publishTemplate also tells the real-time listeners, as the server's update stream does.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class ConfigContainer(val b: JSONObject)

class ConfigCacheClient {
    @Volatile
    private var container: ConfigContainer? = null

    fun c(): ConfigContainer? = container

    fun put(container: ConfigContainer) {
        this.container = container
    }
}

class ConfigGetParameterHandler {
    val c = ConfigCacheClient()
    val d = ConfigCacheClient()

    /** Keys read from the activated values, in order. */
    val activatedKeysRead: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    fun a(container: ConfigContainer?, key: String) {
        if (container != null) activatedKeysRead.add(key)
    }
}

open class FirebaseRemoteConfigException(message: String) : Exception(message)

/** The keys whose values changed on the server since the last activation. */
class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

class FirebaseRemoteConfig private constructor() {

    val h = ConfigGetParameterHandler()

    /** Values fetched but not yet activated. */
    private val fetched = ConfigCacheClient()

    /** The real-time listeners registered and not removed. */
    val configUpdateListeners: MutableList<ConfigUpdateListener> = CopyOnWriteArrayList()

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        h.d.put(ConfigContainer(JSONObject(defaults as Map<*, *>)))
        return Tasks.forResult(null)
    }

    /**
     * Fetches the published template and activates it. The task fails when no template can be
     * fetched.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val template = publishedTemplate
            ?: return Tasks.forException(FirebaseRemoteConfigException("The remote config template could not be fetched."))
        h.c.put(ConfigContainer(JSONObject(template as Map<*, *>)))
        return Tasks.forResult(true)
    }

    /** Makes the fetched values the active ones; the result tells whether there were any to activate. */
    fun activate(): Task<Boolean> {
        val values = fetched.c() ?: return Tasks.forResult(false)
        h.c.put(values)
        return Tasks.forResult(true)
    }

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        configUpdateListeners.add(listener)
        return ConfigUpdateListenerRegistration { configUpdateListeners.remove(listener) }
    }

    /** The server's update stream: fetches [template] and tells the listeners which keys changed. */
    private fun receiveTemplate(template: Map<String, Any>) {
        if (configUpdateListeners.isEmpty()) return
        val values = JSONObject(template as Map<*, *>)
        val active = h.c.c()?.b ?: JSONObject()
        val updatedKeys = HashSet<String>()
        for (key in values.keys()) {
            if (!active.has(key) || active.get(key).toString() != values.get(key).toString()) updatedKeys.add(key)
        }
        for (key in active.keys()) {
            if (!values.has(key)) updatedKeys.add(key)
        }
        fetched.put(ConfigContainer(values))
        for (listener in configUpdateListeners) listener.onUpdate(ConfigUpdate(updatedKeys))
    }

    /** The server's update stream failing: every listener is told. */
    private fun failStream(message: String) {
        for (listener in configUpdateListeners) listener.onError(FirebaseRemoteConfigException(message))
    }

    companion object {
        /** The values the remote config server answers a fetch with; null when it cannot be reached. */
        @Volatile
        @JvmStatic
        var publishedTemplate: Map<String, Any>? = emptyMap()

        /** The server publishes [template]: later fetches get it and real-time listeners hear of it. */
        @JvmStatic
        fun publishTemplate(template: Map<String, Any>) {
            publishedTemplate = template
            getInstance().receiveTemplate(template)
        }

        /** The server's real-time update stream breaks off with [message]. */
        @JvmStatic
        fun failUpdateStream(message: String) {
            getInstance().failStream(message)
        }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig {
            val app = FirebaseApp.getInstance()
            return app.get(FirebaseRemoteConfig::class.java)
                ?: synchronized(FirebaseRemoteConfig::class.java) {
                    app.get(FirebaseRemoteConfig::class.java)
                        ?: FirebaseRemoteConfig().also { app.register(FirebaseRemoteConfig::class.java, it) }
                }
        }
    }
}
