/*
 * One selectable mode entry: its mode, preview drawable and mutable selection flag.
 */
package com.elvalia.imagesketchlib.sketchmodelayout

import com.elvalia.imagesketchlib.SketchMode

data class SketchModeItemViewState(
    val sketchMode: SketchMode,
    val sketchModeImageRes: Int,
    var isSelected: Boolean
)
