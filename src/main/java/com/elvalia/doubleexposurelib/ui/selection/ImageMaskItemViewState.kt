/*
 * Wraps a mask data model as a selectable list item with value equality over the model, the loaded
 * mask result and the selection flag.
 */
package com.elvalia.doubleexposurelib.ui.selection

import com.elvalia.doubleexposurelib.maskloader.MaskResult
import com.elvalia.doubleexposurelib.model.MaskDataModel

class ImageMaskItemViewState(
    val maskDataModel: MaskDataModel
) : MaskSelectionItem(maskDataModel) {

    /**
     * Another name for the inherited loadedMask, so reading and writing either one touches the
     * same value.
     */
    var maskLoadResult: MaskResult?
        get() = loadedMask
        set(value) {
            loadedMask = value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageMaskItemViewState) return false

        if (maskDataModel != other.maskDataModel) return false
        if (maskLoadResult != other.maskLoadResult) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields as equals, with a null result counting as 0; model hash
        // 2, null result and isSelected false (hash 1237) give (2*31+0)*31+1237 = 3159.
        var hashCode = maskDataModel.hashCode()
        hashCode = hashCode.times(31)
        hashCode = hashCode.plus(maskLoadResult?.hashCode() ?: 0)
        hashCode = hashCode.times(31)
        hashCode = hashCode.plus(isSelected.hashCode())
        return hashCode
    }

    override fun toString(): String {
        return "ImageMaskItemViewState(maskDataModel=$maskDataModel, maskLoadResult=$maskLoadResult, isSelected=$isSelected)"
    }
}
