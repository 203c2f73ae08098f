/*
 * Selection view state, defaulting to an empty id and non-premium flags.
 */
package com.elvalia.imagedriplib

data class SelectedItemViewState(
    val lastSelectedItemId: String = "",
    val isSelectedDripItemPremium: Boolean = false,
    val isSelectedBgItemPremium: Boolean = false
)
