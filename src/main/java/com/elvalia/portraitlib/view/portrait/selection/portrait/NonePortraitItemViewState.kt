/*
 * Holds the state of the "none" entry in a portrait selection list. It exposes the data model and
 * a changeable load result to the PortraitSelectionItem base through overrides backed by its
 * constructor properties.
 */
package com.elvalia.portraitlib.view.portrait.selection.portrait

import com.elvalia.portraitlib.view.portrait.model.PortraitDataModel
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult

data class NonePortraitItemViewState(
    val portraitDataModel: PortraitDataModel,
    private var portraitLoadResult: PortraitLoadResult? = null,
    var isSelected: Boolean = false,
    val portraitItemViewConfiguration: PortraitItemViewConfiguration
) : PortraitSelectionItem(portraitDataModel, portraitItemViewConfiguration) {

    override val dataModel: PortraitDataModel
        get() = portraitDataModel

    /**
     * The loading flag is stored in isSelected, so setLoading(true) makes isSelected read true.
     */
    override fun setLoading(loading: Boolean) {
        isSelected = loading
    }

    /**
     * Reads and writes the private portraitLoadResult, which stays null unless it was passed to
     * the constructor or assigned here.
     */
    override var loader: PortraitLoadResult?
        get() = portraitLoadResult
        set(value) {
            portraitLoadResult = value
        }
}
