package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.views.genderswap.GenderSwapEvent
import viewbinding.EditFragmentBinding

/**
 * Forwards gender swap events to the bottom action view.
 */
internal class FaceLibFragmentGenderSwapEventCollector(private val binding: EditFragmentBinding) :
    (GenderSwapEvent) -> Unit {
    /**
     * Every event is forwarded, including repeats; no deduplication happens here.
     */
    override fun invoke(event: GenderSwapEvent) {
        binding.bottomActionView.setGenderEvent(event)
    }
}
