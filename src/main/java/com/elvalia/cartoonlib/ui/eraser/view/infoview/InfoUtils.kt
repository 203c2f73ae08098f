package com.elvalia.cartoonlib.ui.eraser.view.infoview

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one DataStore per process for this file; a second instance on the same file
 * is not allowed.
 */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "eraser_info_view")

internal val IS_SEEN_KEY = booleanPreferencesKey("isSeen")

object InfoUtils {
    /**
     * Pairs a key with its value for an analytics event; a null value throws, naming it by label.
     */
    @JvmStatic
    fun createPair(key: String, value: Any?, label: String): Pair<String, Any> {
        return Pair(key, requireNotNull(value) { "$label must not be null" })
    }
}
