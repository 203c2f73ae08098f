/*
 * Holds the state of one row in the background list: its model, its drawable and name resources,
 * and whether it is selected.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection

import android.graphics.Point
import background.BackgroundModel

data class BackgroundListItemViewState(
    val id: Int,
    var backgroundModel: BackgroundModel,
    val backgroundDrawableResource: Int,
    val name: Int,
    var isSelected: Boolean
) {
    /** Where the item's detail panel was last revealed from. */
    var position: Point? = null

    /**
     * Because position is declared in the body and not in the constructor, copy() leaves it out,
     * so the returned state has a null position.
     */
    fun withBackgroundModel(backgroundModel: BackgroundModel): BackgroundListItemViewState {
        return copy(backgroundModel = backgroundModel)
    }
}
