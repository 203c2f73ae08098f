package com.elvalia.portraitlib.view.portrait.selection.portrait

import com.elvalia.portraitlib.view.portrait.model.PortraitDataModel
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult

/**
 * Base of a portrait option in the selection list: its data model and the state of its loader.
 * The configuration is not stored here.
 */
sealed class PortraitSelectionItem(
    dataModel: PortraitDataModel,
    portraitItemViewConfiguration: PortraitItemViewConfiguration
) {

    abstract val dataModel: PortraitDataModel

    abstract var loader: PortraitLoadResult?

    open fun setLoading(loading: Boolean) {
    }
}
