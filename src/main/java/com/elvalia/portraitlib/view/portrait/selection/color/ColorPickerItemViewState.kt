package com.elvalia.portraitlib.view.portrait.selection.color

import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor

/**
 * Row state for one color, with mutable selected and selectable flags that owners change in place
 * and then push back to the adapter.
 */
data class ColorPickerItemViewState(
    val portraitColor: PortraitColor,
    var isSelected : Boolean = false,
    var selectable : Boolean = true
)
