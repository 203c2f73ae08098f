package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class FaceLibFragmentUndoClickListener(
    private val receiver: FaceLibFragmentViewModel
) : () -> Unit {

    /**
     * Invokes undo operation inside view model scope.
     */
    override fun invoke() {
        // Undo launches only when this call flips undoRedoRunning from false to true.
        if (receiver.undoRedoRunning.compareAndSet(false, true)) {
            receiver.viewModelScope.launch {
                receiver.undoCoroutine()
            }
        }
    }
}
