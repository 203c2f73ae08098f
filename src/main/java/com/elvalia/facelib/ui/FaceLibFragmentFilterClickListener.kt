package com.elvalia.facelib.ui

internal class FaceLibFragmentFilterClickListener(
    private val receiver: FaceLibFragmentViewModel
) : (String, String) -> Unit {

    /**
     * Forwards the filter selection to the view model.
     */
    override fun invoke(filterId: String, variantId: String) {
        // Called directly, not launched in a coroutine like the other listeners.
        receiver.onFilterSelect(filterId, variantId)
    }
}
