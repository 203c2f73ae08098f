/*
 * Pairs a mask item with the Origin it came from.
 */
package com.elvalia.doubleexposurelib.model

import com.elvalia.doubleexposurelib.zalvevex.MaskItem

class MaskDataModel(
    val maskItem: MaskItem,
    val origin: Origin
) {
    /**
     * Emptiness is decided by the mask item alone, not by origin.
     */
    fun isEmpty() = maskItem.isEmpty()

    companion object {
        // The placeholder combines an empty item with Origin.NONE.
        fun empty() = MaskDataModel(MaskItem.empty(), Origin.NONE)
    }
}
