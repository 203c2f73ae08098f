package com.elvalia.facelib.ui

internal class FaceLibFragmentFilterClickListener(
    private val receiver: FaceLibFragmentViewModel
) : (String, String) -> Unit {

    /**
     * Forwards the filter selection to the view model.
     */
    override fun invoke(p0: String, p1: String) {
        // Called directly, not launched in a coroutine like the other listeners.
        receiver.onFilterSelect(p0, p1)
    }
}
