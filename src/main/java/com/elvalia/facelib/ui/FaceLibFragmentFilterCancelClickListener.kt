/*
 * On cancel, hides the filter variant view and marks its list hidden, then asks the view model in
 * its scope to confirm the face with false.
 */
package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import app.ext.hide
import kotlinx.coroutines.launch
import viewbinding.EditFragmentBinding

internal class FaceLibFragmentFilterCancelClickListener(
    private val binding: EditFragmentBinding,
    private val fragment: FaceLibFragment
) : () -> Unit {

    /**
     * Hides the variant view and cancels the filter in the view model scope.
     */
    override fun invoke() {
        val filterVariantView = binding.filterVariantView
        // Both view updates happen before the launch, so they apply no matter what confirmFace
        // later does.
        filterVariantView.hide()
        filterVariantView.isListHidden = true
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.confirmFace(false)
        }
    }
}
