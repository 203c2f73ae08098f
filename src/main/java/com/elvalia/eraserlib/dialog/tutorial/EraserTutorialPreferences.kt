package com.elvalia.eraserlib.dialog.tutorial

import android.content.Context
import kotlinx.coroutines.flow.Flow
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class EraserTutorialPreferences(context: Context) {
    /**
     * Built from whatever context is passed in; the initializer passes the application context.
     */
    val dataStore: DataStore<Preferences> = context.tutorialDataStore

    /** Whether "got it" was pressed; a fresh store says false. */
    fun isGotItClicked(): Flow<Boolean> = GotItClickedFlow(dataStore.data)
}
