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
