package com.elvalia.maskeditlib.ui

import com.elvalia.maskeditlib.ui.view.data.BrushType

/**
 * Eraser view state.
 *
 * @param brushType - current brush type
 */
data class EraserViewState(val brushType: BrushType)
