package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class FaceLibFragmentRedoClickListener(
    private val receiver: FaceLibFragmentViewModel
) : () -> Unit {

    /**
     * Invokes redo operation inside view model scope.
     */
    override fun invoke() {
        // Redo launches only when this call flips undoRedoRunning from false to true.
        if (receiver.undoRedoRunning.compareAndSet(false, true)) {
            receiver.viewModelScope.launch {
                receiver.redoCoroutine()
            }
        }
    }
}
