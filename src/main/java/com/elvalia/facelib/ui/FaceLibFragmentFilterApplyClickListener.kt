/*
 * On click, hides the filter variant view and flags its list as hidden, then calls the view
 * model's confirmFace(true) inside viewModelScope, so the view closes before that call finishes.
 */
package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import app.ext.hide
import kotlinx.coroutines.launch
import viewbinding.EditFragmentBinding

internal class FaceLibFragmentFilterApplyClickListener(
    private val binding: EditFragmentBinding,
    private val fragment: FaceLibFragment
) : () -> Unit {
    override fun invoke() {
        binding.filterVariantView.hide()
        binding.filterVariantView.isListHidden = true
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.confirmFace(true)
        }
    }
}
