package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class FaceLibFragmentVariantClickListener(
    private val receiver: FaceLibFragmentViewModel
) : (String) -> Unit {

    /**
     * Handles a variant selection in the view model scope.
     */
    override fun invoke(variantId: String) {
        // Returns before the variant work runs; the work is tied to the view model.
        receiver.viewModelScope.launch {
            receiver.variantSelectCoroutine(variantId)
        }
    }
}
