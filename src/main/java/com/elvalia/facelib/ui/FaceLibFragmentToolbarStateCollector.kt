package com.elvalia.facelib.ui

import app.editor.EditToolbarState
import viewbinding.EditFragmentBinding

/**
 * Consumes toolbar state changes for the edit screen.
 */
internal class FaceLibFragmentToolbarStateCollector(
    private val binding: EditFragmentBinding
) : (EditToolbarState) -> Unit {
    /**
     * Called on every emission; the state is passed through unchanged.
     */
    override fun invoke(state: EditToolbarState) {
        binding.editToolbarView.setState(state)
    }
}
