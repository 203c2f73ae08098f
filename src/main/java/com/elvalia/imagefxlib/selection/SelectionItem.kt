/*
 * Base of one fx selection item: its data model, selected flag, look, and a load state that starts
 * null.
 */
package com.elvalia.imagefxlib.selection

import com.elvalia.imagefxlib.fxloader.FXLoadState
import com.elvalia.imagefxlib.model.FXDataModel

sealed class SelectionItem(
    open val model: FXDataModel,
    open var isSelected: Boolean,
    val viewConfiguration: FXItemViewConfiguration
) {
    open var loader: FXLoadState? = null
}
