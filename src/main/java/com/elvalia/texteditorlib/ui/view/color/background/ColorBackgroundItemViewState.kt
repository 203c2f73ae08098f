/*
 * Pairs one background data item with whether its row is highlighted. The adapter binds it to a
 * row, and the controller view flips isSelected.
 */
package com.elvalia.texteditorlib.ui.view.color.background

import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData

class ColorBackgroundItemViewState(val textStyleColorBackgroundData: TextStyleColorBackgroundData) {

    var isSelected = false

    /**
     * isSelected takes part in both equality and the hash, so toggling it changes both. A state
     * held in a hash-based collection is not found again after a toggle.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorBackgroundItemViewState) return false

        if (textStyleColorBackgroundData != other.textStyleColorBackgroundData) return false
        return isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        var result = textStyleColorBackgroundData.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "ColorBackgroundItemViewState(textStyleColorBackgroundData=$textStyleColorBackgroundData, isSelected=$isSelected)"
    }
}
