/*
 * Defines a remote-config manager with a sync status stream, and a Builder that gathers defaults
 * and an optional error callback.
 */
package com.elvalia.remoteconfiglib

import android.content.Context
import app.callback.ErrorCallback
import kotlinx.coroutines.flow.Flow

interface RemoteConfigManager2 : RemoteConfigProvider {

    val syncStatus: Flow<SyncStatus>

    class Builder(val context: Context) {
        val defaultsHolder: DefaultsHolder = DefaultsHolder()
        var errorCallback: ErrorCallback? = null

        // A key passed again replaces its earlier value.
        fun putDefaults(vararg values: Pair<String, Any>) {
            defaultsHolder.defaults.putAll(values)
        }
    }
}
