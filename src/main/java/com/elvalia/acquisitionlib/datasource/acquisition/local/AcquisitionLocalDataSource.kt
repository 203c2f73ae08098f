/*
 * Keeps one attribution model in memory behind a StateFlow and writes every save to a JSON file.
 * The file is read lazily, at most once, on the first read or collection. A mutex orders that read
 * against saves. Collectors of data receive nothing until a model exists.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.local

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Keeps the install attribution in the app's files (acquisition_data.json) and publishes it.
 */
class AcquisitionLocalDataSource(private val appContext: Context) {

    /**
     * Unknown keys in the file are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val mutex = Mutex()
    private val current = MutableStateFlow<AcquisitionLocalModel?>(null)
    /**
     * Guarded by mutex; once it is set by a load or a save, the file is not decoded again.
     */
    private var loaded = false

    private val file: File
        get() = File(appContext.filesDir, FILE_NAME)

    /** The stored attribution, once there is one, and every later change. */
    val data: Flow<AcquisitionLocalModel>
        get() = current.onStart { load() }.filterNotNull()

    suspend fun read(): AcquisitionLocalModel? {
        load()
        return current.value
    }

    suspend fun save(model: AcquisitionLocalModel) = mutex.withLock {
        withContext(Dispatchers.IO) {
            file.writeText(json.encodeToString(AcquisitionLocalModel.serializer(), model))
        }
        // Marking the data as loaded stops a later load from reading the file back over this
        // value.
        loaded = true
        current.value = model
    }

    private suspend fun load() = mutex.withLock {
        if (loaded) return@withLock
        val stored = withContext(Dispatchers.IO) {
            // An absent, unreadable or malformed file gives null rather than an error, so a broken
            // file reads as no attribution.
            runCatching { json.decodeFromString(AcquisitionLocalModel.serializer(), file.readText()) }.getOrNull()
        }
        loaded = true
        if (current.value == null) current.value = stored
    }

    companion object {
        const val FILE_NAME = "acquisition_data.json"
    }
}
