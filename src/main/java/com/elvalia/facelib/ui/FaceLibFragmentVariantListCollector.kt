package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.views.variant.VariantData
import viewbinding.EditFragmentBinding

/**
 * Pushes variant list data into the filter variant view.
 */
internal class FaceLibFragmentVariantListCollector(private val binding: EditFragmentBinding) :
    (List<VariantData>) -> Unit {
    /**
     * An empty list is forwarded too; the view receives every emission.
     */
    override fun invoke(data: List<VariantData>) {
        binding.filterVariantView.setData(data)
    }
}
