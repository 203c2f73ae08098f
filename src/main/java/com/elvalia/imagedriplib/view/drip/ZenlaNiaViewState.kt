/*
 * Immutable snapshot of the drip selection list, the changed position and a status.
 */
package com.elvalia.imagedriplib.view.drip

import com.elvalia.imagedriplib.view.drip.selection.DripSelectionItem
import com.elvalia.japperlib.data.Status

data class ZenlaNiaViewState(
    val changedPosition: Int,
    val viewStateListDrip: List<DripSelectionItem>,
    val status: Status
)
