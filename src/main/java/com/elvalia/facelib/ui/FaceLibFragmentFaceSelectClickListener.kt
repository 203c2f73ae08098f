/*
 * On click, reads the edit view's selected face id at once, then passes it to the view model's
 * suspending onFaceSelect inside viewModelScope.
 */
package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewbinding.EditFragmentBinding

internal class FaceLibFragmentFaceSelectClickListener(
    private val fragment: FaceLibFragment,
    private val binding: EditFragmentBinding
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val faceId = binding.editView.getSelectedFaceId()
        viewModel.viewModelScope.launch {
            viewModel.onFaceSelect(faceId)
        }
    }
}
