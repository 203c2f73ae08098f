package com.elvalia.remoteconfiglib

import android.content.Context
import app.callback.ErrorCallback

/**
 * Holds what the sync (startSync) gives Firebase Remote Config: the in-app defaults.
 */
internal class ConfigStore(
    context: Context,
    defaults: DefaultsHolder,
    private val errorCallback: ErrorCallback?
) {
    val configFetcher = DefaultsProviderDataSource(defaults)
}
