/*
 * Stores whether the gender swap tip was shown in a preferences DataStore, read as a Flow and
 * written by suspending edits.
 */
package com.elvalia.facelib.ui.views.genderswap

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.dataStore by preferencesDataStore("gender_swap")

private val tipShowedKey = booleanPreferencesKey("isTipShowed")

internal class GenderSwapSource(context: Context) {
    private val dataStore = context.dataStore

    // Emits false while the key is unset, including after clear, and emits again on each change to
    // the store.
    fun isTipShowed(): Flow<Boolean> = dataStore.data.map { it[tipShowedKey] ?: false }

    suspend fun setTipShowed() {
        dataStore.edit {
            it[tipShowedKey] = true
        }
    }

    /** Forgets whether the tip was shown, so a new photo's session shows it again. */
    suspend fun clear() {
        dataStore.edit { it.clear() }
    }
}
