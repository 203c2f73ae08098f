/*
 * Models the no-background entry of the list and always passes false to the parent state's flag.
 * The model and loader properties expose the constructor fields, and writes to loader land in
 * backgroundLoadResult.
 */
package com.elvalia.imagedriplib.view.background.selection

import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundLoadState
import com.elvalia.imagedriplib.view.background.model.BackgroundDataModel

data class NoneBackgroundItemViewState(
    val backgroundDataModel: BackgroundDataModel,
    var backgroundLoadResult: BackgroundLoadState?,
    var isSelected: Boolean,
    val backgroundItemViewConfiguration: BackgroundItemViewConfiguration
) : BackgroundItemViewState(backgroundDataModel, false, backgroundItemViewConfiguration) {

    override val model: BackgroundDataModel
        get() = backgroundDataModel

    override var loader: BackgroundLoadState?
        get() = backgroundLoadResult
        set(value) {
            backgroundLoadResult = value
        }

    /**
     * Starts with no load result and unselected.
     */
    constructor(
        backgroundDataModel: BackgroundDataModel,
        backgroundItemViewConfiguration: BackgroundItemViewConfiguration
    ) : this(backgroundDataModel, null, false, backgroundItemViewConfiguration)

    /**
     * Because isSelected and backgroundLoadResult are data-class fields, they take part in equals
     * and hashCode, so changing selection or loader changes equality.
     */
    override fun onSelectedChanged(isSelected: Boolean) {
        this.isSelected = isSelected
    }

}
