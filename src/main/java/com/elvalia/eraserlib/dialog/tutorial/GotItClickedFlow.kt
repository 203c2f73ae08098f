/*
 * Wraps a preferences flow so that each collector gets one Boolean per upstream snapshot,
 * converted by GotItClickedCollector.
 */
package com.elvalia.eraserlib.dialog.tutorial

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GotItClickedFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(GotItClickedCollector(collector))
    }
}
