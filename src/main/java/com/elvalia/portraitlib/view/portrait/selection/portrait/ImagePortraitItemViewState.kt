package com.elvalia.portraitlib.view.portrait.selection.portrait

import com.elvalia.portraitlib.view.portrait.model.PortraitDataModel
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult

data class ImagePortraitItemViewState(
    override val portraitDataModel: PortraitDataModel,
    override var portraitLoadResult: PortraitLoadResult? = null,
    var isSelected: Boolean = false,
    override val portraitItemViewConfiguration: PortraitItemViewConfiguration
) : PortraitItemViewState(portraitDataModel, portraitItemViewConfiguration) {
    /**
     * Loading is shown through isSelected, so setLoading(false) also clears the selection.
     */
    override fun setLoading(isLoading: Boolean) {
        isSelected = isLoading
    }
}
