package com.elvalia.eraserlib.dialog.tutorial

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/** The eraser tutorial's preferences file (one store per process). */
val Context.tutorialDataStore: DataStore<Preferences> by preferencesDataStore(name = "eraserlib_tutorial")

/** Set once the user has pressed the tutorial's "got it". */
val gotItClickedKey = booleanPreferencesKey("is_got_it_clicked")
