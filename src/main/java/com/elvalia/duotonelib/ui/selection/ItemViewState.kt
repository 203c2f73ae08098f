/*
 * Holds one row's state: its model, an optional load result and a selection flag.
 */
package com.elvalia.duotonelib.ui.selection

import com.elvalia.duotonelib.model.ItemDataModel
import com.elvalia.duotonelib.shapeloader.ItemLoadResult

data class ItemViewState(
    val itemDataModel: ItemDataModel,
    var itemLoadResult: ItemLoadResult? = null,
    var isSelected: Boolean = false
)
