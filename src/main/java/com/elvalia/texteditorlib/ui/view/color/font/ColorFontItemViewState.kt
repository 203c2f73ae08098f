/*
 * Pairs one preset's style data with a mutable row-highlight flag.
 */
package com.elvalia.texteditorlib.ui.view.color.font

import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData

data class ColorFontItemViewState(
    val textStyleColorFontData: TextStyleColorFontData,
    var isSelected: Boolean = false
)
