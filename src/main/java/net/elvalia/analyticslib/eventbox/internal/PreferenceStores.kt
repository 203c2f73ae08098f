/*
 * Caches one preferences DataStore per resolved file path, so every caller asking for a name gets
 * the same store.
 */
package net.elvalia.analyticslib.eventbox.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import java.util.concurrent.ConcurrentHashMap

/**
 * One preferences DataStore per file for the whole process, as DataStore requires.
 */
internal object PreferenceStores {
    private val stores = ConcurrentHashMap<String, DataStore<Preferences>>()

    fun get(context: Context, name: String): DataStore<Preferences> {
        // Going through the application context makes the path the same whatever Context the
        // caller passes.
        val file = context.applicationContext.preferencesDataStoreFile(name)
        return stores.getOrPut(file.absolutePath) {
            PreferenceDataStoreFactory.create(produceFile = { file })
        }
    }
}
