/*
 * Persists one flag, whether the compare tip was shown, in a preferences DataStore. Reads arrive
 * as a Flow that emits false until setTipShowed stores true, and clear removes every key in that
 * store, not just this flag.
 */
package com.elvalia.facelib.ui.views.compare

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore per process for this file name, which DataStore requires.
 */
private val Context.dataStore by preferencesDataStore("edit_compare")

private val tipShowedKey = booleanPreferencesKey("isTipShowed")

internal class CompareSource(context: Context) {

    private val dataStore: DataStore<Preferences> = context.dataStore

    // A missing key reads as false, so a fresh or cleared store reports the tip as not yet shown.
    fun isTipShowed(): Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[tipShowedKey] ?: false
    }

    suspend fun setTipShowed() {
        dataStore.edit { preferences ->
            preferences[tipShowedKey] = true
        }
    }

    /** Forgets whether the tip was shown, so a new photo's session shows it again. */
    suspend fun clear() {
        dataStore.edit { it.clear() }
    }
}
