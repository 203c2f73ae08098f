/*
 * Carries a mask selection list, one changed index and a status as immutable state.
 */
package com.elvalia.doubleexposurelib.ui

import com.elvalia.doubleexposurelib.ui.selection.MaskSelectionItem
import com.elvalia.japperlib.data.Status

 data class MaskViewState(
    val changedPosition: Int,
    val viewStateListMask: List<MaskSelectionItem>,
    val status: Status
)
