/*
 * Maps each preferences snapshot to whether the got-it key is set, and passes false downstream
 * when the key is absent.
 */
package com.elvalia.eraserlib.dialog.tutorial

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class GotItClickedCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val isGotItClicked: Boolean = value[gotItClickedKey] ?: false
        downstream.emit(isGotItClicked)
    }
}
