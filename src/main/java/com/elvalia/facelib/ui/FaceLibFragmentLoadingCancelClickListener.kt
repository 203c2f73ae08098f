package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class FaceLibFragmentLoadingCancelClickListener(
    private val receiver: FaceLibFragmentViewModel
) : () -> Unit {

    /**
     * Handles cancelling a filter selection in the view model scope.
     */
    override fun invoke() {
        // Work is cancelled with the view model scope if the view model is cleared.
        receiver.viewModelScope.launch {
            receiver.runFilterSelectCancel()
        }
    }
}
