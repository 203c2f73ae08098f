// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, served only by Google's
// Maven). It keeps the in-app defaults and the activated values as JSON containers, reached
// through the same handler fields the app reads (h: handler; c: activated cache; d: defaults
// cache; b: a container's values). The "server" side is publishedTemplate: what a fetch receives.
package com.google.firebase.remoteconfig

import com.google.firebase.FirebaseApp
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
    val activatedKeysRead: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    fun a(container: ConfigContainer?, key: String) {
        if (container != null) activatedKeysRead.add(key)
    }
}

class FirebaseRemoteConfig private constructor() {

    val h = ConfigGetParameterHandler()

    fun setDefaultsAsync(defaults: Map<String, Any>) {
        h.d.put(ConfigContainer(JSONObject(defaults as Map<*, *>)))
    }

    /**
     * Fetches the published template and activates it. Throws when no template can be fetched.
     */
    fun fetchAndActivate(): Boolean {
        val template = publishedTemplate ?: throw java.io.IOException("The remote config template could not be fetched.")
        h.c.put(ConfigContainer(JSONObject(template as Map<*, *>)))
        return true
    }

    companion object {
        /** The values the remote config server answers a fetch with; null when it cannot be reached. */
        @Volatile
        @JvmStatic
        var publishedTemplate: Map<String, Any>? = emptyMap()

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
