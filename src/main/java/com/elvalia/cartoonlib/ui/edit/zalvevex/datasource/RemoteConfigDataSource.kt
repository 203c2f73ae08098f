/*
 * Reads a JSON string from remote config by key and parses it into T on the IO dispatcher. Returns
 * null if parsing fails.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex.datasource

import com.elvalia.cartoonlib.ui.edit.zalvevex.model.ResponseData
import com.elvalia.remoteconfiglib.RemoteConfigManager
import app.json.GsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteConfigDataSource<T>(private val gsonConverter: GsonParser) {
    private val dataClass = ResponseData::class.java as Class<out T>

    suspend fun getData(jsonKey: String): T? = withContext(Dispatchers.IO) {
        // Throws IllegalStateException when the config manager has no config yet, and this call
        // does not catch it.
        val config =
            RemoteConfigManager.config
                ?: error("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
        val json = config.getString(jsonKey)

        runCatching {
            gsonConverter.fromJson(dataClass, json) as T?
        }.getOrNull()
    }
}
