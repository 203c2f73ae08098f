package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.views.compare.CompareState
import viewbinding.EditFragmentBinding

/**
 * Updates the compare state on the bottom action view.
 */
internal class FaceLibFragmentCompareStateCollector(private val binding: EditFragmentBinding) :
    (CompareState) -> Unit {
    /**
     * Passed straight to the bottom action view with no filtering or change.
     */
    override fun invoke(state: CompareState) {
        binding.bottomActionView.setCompareState(state)
    }
}
