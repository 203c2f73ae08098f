/*
 * Pairs one font's data with a mutable flag for whether it is selected.
 */
package com.elvalia.texteditorlib.ui.view.fonts

import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData

data class FontItemViewState(
        val textStyleFontData: TextStyleFontData,
        var isSelected: Boolean = false)
