package com.elvalia.imagedriplib.view.background

import com.elvalia.imagedriplib.view.background.selection.BackgroundItem2
import com.elvalia.japperlib.data.Status

/**
 * As a data class, equality compares the position, the whole item list and the status.
 */
internal data class ImageBackgroundViewState(val changedPosition: Int, val viewStateListBackground: List<BackgroundItem2>, val status: Status)
