/*
 * Data store edit action that sets the got-it key to true.
 */
package com.elvalia.eraserlib.dialog.tutorial

import androidx.datastore.preferences.core.MutablePreferences

internal class OnGotItClickedEdit : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[gotItClickedKey] = true
    }
}
