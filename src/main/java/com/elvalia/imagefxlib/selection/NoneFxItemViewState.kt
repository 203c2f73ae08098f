/*
 * Selection item for the no-effect entry, which FxAdapter shows with the ic_none drawable. loader
 * reads and writes fxLoadResult, so both name one load state.
 */
package com.elvalia.imagefxlib.selection

import com.elvalia.imagefxlib.fxloader.FXLoadState
import com.elvalia.imagefxlib.model.FXDataModel

data class NoneFxItemViewState(
    val fxDataModel: FXDataModel,
    var fxLoadResult: FXLoadState? = null,
    override var isSelected: Boolean = false,
    val fxItemViewConfiguration: FXItemViewConfiguration
) : SelectionItem(fxDataModel, false, fxItemViewConfiguration) {
    override val model = fxDataModel
    override var loader: FXLoadState?
        get() = fxLoadResult
        set(value) {
            fxLoadResult = value
        }
}
