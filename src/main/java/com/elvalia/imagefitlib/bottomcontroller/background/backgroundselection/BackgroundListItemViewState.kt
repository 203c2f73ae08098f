package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection

import background.BackgroundModel

data class BackgroundListItemViewState(
    val id: Int,
    var backgroundModel: BackgroundModel,
    val backgroundDrawableResource: Int,
    val name: Int,
    var isSelected: Boolean
) {
    fun withBackgroundModel(backgroundModel: BackgroundModel): BackgroundListItemViewState {
        return copy(backgroundModel = backgroundModel)
    }
}
