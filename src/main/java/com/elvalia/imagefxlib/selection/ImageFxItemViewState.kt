/*
 * Selection item for an effect with an icon. loader reads and writes fxLoadResult, so both names
 * hold the same load state.
 */
package com.elvalia.imagefxlib.selection

import com.elvalia.imagefxlib.fxloader.FXLoadState
import com.elvalia.imagefxlib.model.FXDataModel

data class ImageFxItemViewState(
    val fxDataModel: FXDataModel,
    var fxLoadResult: FXLoadState? = null,
    override var isSelected: Boolean,
    val fxItemViewConfiguration: FXItemViewConfiguration
) : SelectionItem(fxDataModel, isSelected, fxItemViewConfiguration) {
    override val model = fxDataModel
    override var loader: FXLoadState?
        get() = fxLoadResult
        set(value) {
            fxLoadResult = value
        }
}
