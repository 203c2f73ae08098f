package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color

/**
 * Represents a color model and its selection state which will be shown in the view.
 */
data class ColorListItemViewState(
    /** Information of the color. */
    val colorModel: ColorModel,

    /** If the color is currently selected. */
    var isSelected: Boolean = false
)
