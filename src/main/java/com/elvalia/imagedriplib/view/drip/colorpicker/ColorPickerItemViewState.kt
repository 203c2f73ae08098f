/*
 * Wraps a DripColor with mutable selection and selectable flags, comparing and hashing by all
 * three, so the hash changes whenever a flag is set.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

class ColorPickerItemViewState(
    val dripColor: DripColor
) {
    /**
     * Set by ColorPickerRecyclerView.selectItem; selectable is cleared for all items by
     * setColorPickingEnabled(false).
     */
    var isSelected: Boolean = false
    var selectable: Boolean = true
    
    override fun hashCode(): Int {
        var result = dripColor.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + selectable.hashCode()
        return result
    }

    override fun toString(): String {
        return "ColorPickerItemViewState(dripColor=$dripColor, isSelected=$isSelected, selectable=$selectable)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorPickerItemViewState) return false

        if (dripColor != other.dripColor) return false
        if (isSelected != other.isSelected) return false
        if (selectable != other.selectable) return false

        return true
    }
}
