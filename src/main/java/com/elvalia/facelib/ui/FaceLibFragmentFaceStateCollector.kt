package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditFaceState
import viewbinding.EditFragmentBinding

/**
 * Pushes the latest face list into the edit view.
 */
internal class FaceLibFragmentFaceStateCollector(
    private val binding: EditFragmentBinding
) : (EditFaceState) -> Unit {
    /**
     * Passes only state.faces to the edit view, not the whole state.
     */
    override fun invoke(state: EditFaceState) {
        binding.editView.setNewFaces(state.faces)
    }
}
