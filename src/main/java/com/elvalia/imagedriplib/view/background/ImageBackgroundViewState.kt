/*
 * Holds the background picker's state: the item list, which position changed, and the load status.
 */
package com.elvalia.imagedriplib.view.background

import com.elvalia.imagedriplib.view.background.selection.BackgroundItemViewState
import com.elvalia.japperlib.data.Status

data class ImageBackgroundViewState(val changedPosition: Int, val viewStateListBackground: List<BackgroundItemViewState>, val status: Status)
