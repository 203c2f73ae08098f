package com.elvalia.facelib.ui

import undoredo.UndoRedoState
import viewbinding.EditFragmentBinding

/**
 * Updates the undo/redo state on the bottom action view.
 */
internal class FaceLibFragmentUndoRedoStateCollector(private val binding: EditFragmentBinding) :
    (UndoRedoState) -> Unit {
    /**
     * Passed straight to the bottom action view on every emission.
     */
    override fun invoke(state: UndoRedoState) {
        binding.bottomActionView.setUndoRedoState(state)
    }
}
