/*
 * On click, reads the face id currently selected in the edit view and passes it to the view
 * model's face-select work in the view model scope.
 */
package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewbinding.EditFragmentBinding

internal class FaceLibFragmentChangeFaceClickListener(
    private val fragment: FaceLibFragment,
    private val binding: EditFragmentBinding
) : () -> Unit {

    /**
     * Forwards the selected face id to the view model.
     */
    override fun invoke() {
        val viewModel = fragment.viewModel
        // It is read before launching, so the coroutine gets the id as it was at click time.
        val selectedFaceId = binding.editView.selectedFaceId
        viewModel.viewModelScope.launch {
            viewModel.onFaceSelectWork(selectedFaceId)
        }
    }
}
