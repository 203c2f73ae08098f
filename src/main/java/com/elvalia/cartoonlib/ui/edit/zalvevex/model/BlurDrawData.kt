/*
 * Draw data carrying a single float blur level as BaseDrawData.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex.model

data class BlurDrawData(
    val level: Float
) : BaseDrawData
