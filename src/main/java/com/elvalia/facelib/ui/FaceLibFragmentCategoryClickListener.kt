package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class FaceLibFragmentCategoryClickListener(
    private val receiver: FaceLibFragmentViewModel
) : (String) -> Unit {

    /**
     * Handles a category selection in the view model scope.
     */
    override fun invoke(categoryId: String) {
        // Returns immediately; the selection work runs later as a coroutine tied to the view
        // model.
        receiver.viewModelScope.launch {
            receiver.selectCategory(categoryId)
        }
    }
}
