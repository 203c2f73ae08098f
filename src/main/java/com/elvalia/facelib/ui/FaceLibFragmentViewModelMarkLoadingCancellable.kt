package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.seconds

private class FaceLibFragmentViewModelMarkLoadingCancellable(val viewModel: FaceLibFragmentViewModel) {
    // Mark the process as cancellable if it takes more than 15 seconds
    suspend operator fun invoke() {
        // If this coroutine is cancelled within the delay, the state is never changed.
        delay(15.seconds)
        viewModel.uiStateChannel.update {
            it.copy(process = EditUiState.Process.Loading.Cancellable)
        }
    }
}
