package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class FaceLibFragmentLongPressListener(
    private val receiver: FaceLibFragmentViewModel
) : () -> Unit {

    /**
     * Handles a long press in the view model scope.
     */
    override fun invoke() {
        // Each long press launches its own coroutine; overlapping presses are not merged.
        receiver.viewModelScope.launch {
            receiver.runLongPress()
        }
    }
}
