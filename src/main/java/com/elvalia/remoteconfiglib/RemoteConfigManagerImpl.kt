/*
 * Serves remote config values and tracks sync progress for callers that read settings through
 * RemoteConfigStore. Construction builds a ConfigStore from the context, defaults and error
 * callback, then starts startSync on a background coroutine, so the constructor returns before
 * syncing finishes. getLong, getString and getDouble all follow the same lookup: a first
 * container, then a second, then a typed zero or empty value. The in-app defaults are used only
 * when the lookup throws. getObject builds on getString by parsing its text with Gson, and
 * syncStatus is the state that getSyncStatus hands to collectors.
 */
package com.elvalia.remoteconfiglib

import android.content.Context
import android.util.Log
import app.callback.ErrorCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.json.JSONException

class RemoteConfigManagerImpl(
    context: Context,
    private val defaults: DefaultsHolder,
    internal val fetchType: ConfigSource,
    errorCallback: ErrorCallback?
) : RemoteConfigStore {

    /**
     * Starts as PROCESSING before any sync has run; getSyncStatus and _syncStatus both hand out
     * this same flow, so whatever startSync writes here is what collectors see.
     */
    private val syncStatus = MutableStateFlow(SyncStatus.PROCESSING)

    /**
     * configFetcher is read through this store on every access, so it always reflects the store's
     * current fetcher.
     */
    private val configStore = ConfigStore(context, defaults, errorCallback)

    internal val configFetcher get() = configStore.configFetcher

    internal val _syncStatus get() = syncStatus

    init {
        // SupervisorJob stops a failure in one child from cancelling the scope, and Dispatchers.IO
        // keeps the sync work off the thread that constructs the manager.
        val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))
        scope.launch {
            startSync(errorCallback)
        }
    }

    /**
     * The text comes from getString, so it follows the same lookup order. A missing key yields ""
     * and then null here; for example, getObject(cls, "absent") returns null without calling Gson.
     */
    override fun getObject(classType: Class<Any>, jsonKey: String): Any? {
        val json = getString(jsonKey)

        if (json.isBlank()) {
            return null
        }

        // Malformed JSON or a type mismatch makes Gson throw, and runCatching turns that into null
        // instead of letting it reach the caller.
        return runCatching {
            Gson().fromJson(json, classType)
        }.getOrNull()
    }

    // Reads the activated value first, then the remote defaults; on any failure the in-app default is used.
    override fun getLong(): Long {
        // The key is fixed, which is why getLong takes no argument.
        val key = "inter_period"
        return runCatching {
            val handler = FirebaseRemoteConfig.getInstance().h
            val activeCache = handler.c
            val activeContainer = activeCache.c()
            // JSONException covers a key that is absent or not convertible to a long; either case
            // counts as absent, and the next container is tried.
            val activeValue: Long? = if (activeContainer != null) {
                try {
                    activeContainer.b.getLong(key)
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
            // handler.a is called with the container and key only when the value came from the
            // first container, never on the fallback path.
            if (activeValue != null) {
                handler.a(activeCache.c(), key)
                activeValue
            } else {
                val defaultsContainer = handler.d.c()
                var defaultValue: Long? = null
                if (defaultsContainer != null) {
                    try {
                        defaultValue = defaultsContainer.b.getLong(key)
                    } catch (e: JSONException) {
                    }
                }
                if (defaultValue != null) {
                    defaultValue
                } else {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format("No value of type '%s' exists for parameter key '%s'.", "Long", key)
                    )
                    // Returning 0L here counts as a success inside runCatching, so when the key is
                    // in neither container the result is 0L and not the in-app default.
                    0L
                }
            }
        }.getOrDefault(defaults.values[key] ?: 0L) as Long
    }

    /**
     * Mirrors getLong but takes the key from the caller. Its "" result for a missing key is what
     * getObject treats as no value.
     */
    override fun getString(key: String): String {
        return runCatching {
            val handler = FirebaseRemoteConfig.getInstance().h
            val activeCache = handler.c
            val activeContainer = activeCache.c()
            val activeValue: String? = if (activeContainer != null) {
                try {
                    activeContainer.b.getString(key)
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
            if (activeValue != null) {
                handler.a(activeCache.c(), key)
                activeValue
            } else {
                val defaultsContainer = handler.d.c()
                var defaultValue: String? = null
                if (defaultsContainer != null) {
                    try {
                        defaultValue = defaultsContainer.b.getString(key)
                    } catch (e: JSONException) {
                    }
                }
                if (defaultValue != null) {
                    defaultValue
                } else {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format("No value of type '%s' exists for parameter key '%s'.", "String", key)
                    )
                    ""
                }
            }
        }.getOrDefault(defaults.values[key] ?: "") as String
    }

    override fun getDouble(): Double {
        // Fixed key, with the same two-container lookup and fallback rules as getLong.
        val key = "ltv_in_usd"
        return runCatching {
            val handler = FirebaseRemoteConfig.getInstance().h
            val activeCache = handler.c
            val activeContainer = activeCache.c()
            val activeValue: Double? = if (activeContainer != null) {
                try {
                    // org.json's getDouble also accepts a numeric string, so a value stored as
                    // "1.5" still yields 1.5.
                    activeContainer.b.getDouble(key)
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
            if (activeValue != null) {
                handler.a(activeCache.c(), key)
                activeValue
            } else {
                val defaultsContainer = handler.d.c()
                var defaultValue: Double? = null
                if (defaultsContainer != null) {
                    try {
                        defaultValue = defaultsContainer.b.getDouble(key)
                    } catch (e: JSONException) {
                    }
                }
                if (defaultValue != null) {
                    defaultValue
                } else {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format("No value of type '%s' exists for parameter key '%s'.", "Double", key)
                    )
                    0.0
                }
            }
        }.getOrDefault(defaults.values[key] ?: 0.0) as Double
    }

    /**
     * Hands out the same mutable flow under the read-only Flow type.
     */
    override fun getSyncStatus(): Flow<SyncStatus> {
        return syncStatus
    }
}
