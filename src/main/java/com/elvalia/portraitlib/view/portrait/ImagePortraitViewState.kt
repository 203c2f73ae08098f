/*
 * Snapshot of the portrait list and its load status; changedPosition is -1 when no single item
 * changed.
 */
package com.elvalia.portraitlib.view.portrait

import com.elvalia.japperlib.data.Status
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitSelectionItem

data class ImagePortraitViewState(
    val changedPosition: Int,
    val viewStateListPortrait: List<PortraitSelectionItem>,
    val status: Status
)
