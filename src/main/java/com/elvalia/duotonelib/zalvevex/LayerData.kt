/*
 * Holds the image data strings for an item's back and front layers.
 */
package com.elvalia.duotonelib.zalvevex

data class LayerData(
    val backLayerImageData: String,
    val frontLayerImageData: String
)
