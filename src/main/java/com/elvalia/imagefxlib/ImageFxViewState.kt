/*
 * Carries the selection item list, the changed position and a status together.
 */
package com.elvalia.imagefxlib

import com.elvalia.imagefxlib.selection.SelectionItem
import com.elvalia.japperlib.data.Status

data class ImageFxViewState(
    val changedPosition: Int,
    val viewStateListFx: List<SelectionItem>,
    val status: Status
)
