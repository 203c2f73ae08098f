/*
 * Wraps a UI state flow so that its collectors receive only states that carry a process or an
 * event, using FilteredUiStateCollector.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredUiStateFlow(
    private val upstream: Flow<EditUiState>
) : Flow<EditUiState> {

    override suspend fun collect(collector: FlowCollector<EditUiState>) {
        val filteredCollector = FilteredUiStateCollector(collector)
        upstream.collect(filteredCollector)
    }
}
