/*
 * Wraps a portrait data model as a selection item and exposes the model and its load result
 * through the PortraitSelectionItem members; loader reads and writes portraitLoadResult.
 */
package com.elvalia.portraitlib.view.portrait.selection.portrait

import com.elvalia.portraitlib.view.portrait.model.PortraitDataModel
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult

data class ImagePortraitItemViewState(
    val portraitDataModel: PortraitDataModel,
    var portraitLoadResult: PortraitLoadResult? = null,
    var isSelected: Boolean = false,
    val portraitItemViewConfiguration: PortraitItemViewConfiguration
) : PortraitSelectionItem(portraitDataModel, portraitItemViewConfiguration) {

    override val dataModel: PortraitDataModel
        get() = portraitDataModel

    override var loader: PortraitLoadResult?
        get() = portraitLoadResult
        set(value) {
            portraitLoadResult = value
        }

    override fun setLoading(isLoading: Boolean) {
        // Loading and selection share one flag, so setLoading(true) makes the item read as
        // selected.
        isSelected = isLoading
    }
}
