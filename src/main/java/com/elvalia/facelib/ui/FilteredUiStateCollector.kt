package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditUiState
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredUiStateCollector(
    private val downstream: FlowCollector<EditUiState>
) : FlowCollector<EditUiState> {

    // Passes on only states that carry a process or an event.
    override suspend fun emit(value: EditUiState) {
        // A state whose process and event are both null is dropped, and downstream keeps its last
        // value.
        if (value.process != null || value.event != null) {
            downstream.emit(value)
        }
    }
}
