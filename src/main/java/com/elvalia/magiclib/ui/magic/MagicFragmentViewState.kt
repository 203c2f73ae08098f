/*
 * Bundles the load status, the item states, the selected index and a scroll request for one render
 * of the list.
 */
package com.elvalia.magiclib.ui.magic

import com.elvalia.japperlib.data.Status

data class MagicFragmentViewState(
    val magicListLoadingStatus: Status,
    val itemViewStateList: List<ItemViewState>,
    val selectedItemIndex: Int,
    val scrollToPosition: Boolean
)
