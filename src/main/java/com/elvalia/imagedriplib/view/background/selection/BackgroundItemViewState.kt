package com.elvalia.imagedriplib.view.background.selection

import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundLoadState
import com.elvalia.imagedriplib.view.background.model.BackgroundDataModel

/**
 * Base of a background option in the selection list.
 *
 * Holds the data model of the option and the state of its loader; selected and the
 * configuration are not stored here.
 */
abstract class BackgroundItemViewState(
    backgroundDataModel: BackgroundDataModel,
    isSelected: Boolean,
    backgroundItemViewConfiguration: BackgroundItemViewConfiguration
) {

    abstract val model: BackgroundDataModel

    abstract var loader: BackgroundLoadState?

    /**
     * True only for a non-null, non-empty colour id.
     */
    val hasBackgroundColor: Boolean
        get() = !model.background.backgroundColorId.isNullOrEmpty()

    fun hasBackgroundColor(): Boolean = hasBackgroundColor

    open fun onSelectedChanged(isSelected: Boolean) {
    }
}
