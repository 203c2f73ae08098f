/*
 * Forwards each bitmap state it receives unchanged to the edit view in the fragment binding.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditBitmapState
import viewbinding.EditFragmentBinding

internal class FaceLibFragmentBitmapStateCollector(
    private val binding: EditFragmentBinding
) : (EditBitmapState) -> Unit {
    override fun invoke(state: EditBitmapState) {
        binding.editView.setEditBitmapState(state)
    }
}
