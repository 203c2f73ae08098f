/*
 * Pairs the full list of filter item states with the index that changed.
 */
package com.elvalia.popartlib.ui

import com.elvalia.popartlib.ui.selection.FilterItemViewState

data class FilterViewState(
    val changedPosition: Int,
    val viewStateListMask: List<FilterItemViewState>
)
