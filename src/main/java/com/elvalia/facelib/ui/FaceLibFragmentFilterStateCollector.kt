package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.views.filter.EditFilterDataState
import viewbinding.EditFragmentBinding

/**
 * Pushes the latest filter data into the filter layout.
 */
internal class FaceLibFragmentFilterStateCollector(private val binding: EditFragmentBinding) :
    (EditFilterDataState) -> Unit {
    /**
     * Hands the whole filter data state to the layout on each emission.
     */
    override fun invoke(state: EditFilterDataState) {
        binding.editFilterLayout.setData(state)
    }
}
