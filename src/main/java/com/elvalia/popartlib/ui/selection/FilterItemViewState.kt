/*
 * Pairs a filter with its mutable selection flag, unselected by default.
 */
package com.elvalia.popartlib.ui.selection

import com.elvalia.popartlib.model.FilterDataModel

data class FilterItemViewState(
    val filter: FilterDataModel,
    var isSelected: Boolean = false
)
