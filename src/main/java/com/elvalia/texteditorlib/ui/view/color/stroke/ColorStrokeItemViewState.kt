/*
 * Pairs one stroke option with a flag that marks its row as highlighted.
 */
package com.elvalia.texteditorlib.ui.view.color.stroke

import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData

data class ColorStrokeItemViewState(
    val textStyleColorStrokeData: TextStyleColorStrokeData,
    var isSelected: Boolean = false
)
