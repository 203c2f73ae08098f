package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class FaceLibFragmentSaveClickListener(
    private val receiver: FaceLibFragment
) : () -> Unit {

    /**
     * Starts saving in the view model, then sends the edited path, or the original one, as the result.
     */
    override fun invoke() {
        val viewModel = receiver.viewModel
        viewModel.viewModelScope.launch {
            viewModel.saveClickedCoroutine()
        }

        // Read without waiting for the launched save work to finish.
        val latestBitmapState = receiver.viewModel.bitmapStateFlow.value
        // The edited path wins over the original; when both are null no result is sent.
        val outputPath = latestBitmapState.afterPath ?: latestBitmapState.orgPath
        if (outputPath != null) {
            receiver.sendResult(
                FaceLibFragmentResultAction.ApplyClicked(outputPath)
            )
        }
    }
}
