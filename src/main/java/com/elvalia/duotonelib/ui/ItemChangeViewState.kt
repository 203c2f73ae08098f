/*
 * Pairs a changed position with the item view state list it indexes.
 */
package com.elvalia.duotonelib.ui

import com.elvalia.duotonelib.ui.selection.ItemViewState

data class ItemChangeViewState(
    val changedPosition: Int,
    val itemViewStateList: List<ItemViewState>,
)
