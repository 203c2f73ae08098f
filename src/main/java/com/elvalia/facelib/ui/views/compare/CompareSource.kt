package com.elvalia.facelib.ui.views.compare

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class CompareSource(context: Context) {

    private val dataStore: DataStore<Preferences> = context.dataStore

    /**
     * Emits false until the tip is marked shown, since an absent key counts as not shown.
     */
    fun isTipShowed(): Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[tipShowedKey] ?: false
    }

    /**
     * The flag is only ever set to true here and is never cleared.
     */
    suspend fun setTipShowed() {
        dataStore.edit { preferences ->
            preferences[tipShowedKey] = true
        }
    }
}
