/*
 * Keeps one flag in a preferences store: setSeen stores true, and isSeen emits the stored value
 * each time the store changes, or false while nothing is stored yet.
 */
package com.elvalia.cartoonlib.ui.eraser.view.infoview

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class InfoSource(context: Context) {
    private val dataStore = context.dataStore

    suspend fun setSeen() {
        dataStore.edit { settings ->
            settings[IS_SEEN_KEY] = true
        }
    }

    fun isSeen(): Flow<Boolean> {
        return dataStore.data.map { preferences ->
            preferences[IS_SEEN_KEY] ?: false
        }
    }
}
