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
        // Undo launches only when this call flips initialized from false to true.
        if (receiver.initialized.compareAndSet(false, true)) {
            receiver.viewModelScope.launch {
                receiver.undoCoroutine()
            }
        }
    }
}
