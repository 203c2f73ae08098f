package com.elvalia.imageposterlib.ui

import com.elvalia.imageposterlib.ui.selection.ItemViewState
import com.elvalia.japperlib.data.Status

/**
 * item selection view state.
 *
 * @property changedPosition changed position
 * @property itemViewStateList item view state list
 * @property status load status
 */
data class ItemSelectionViewState(
    val changedPosition: Int,
    val itemViewStateList: List<ItemViewState>,
    val status: Status
)
