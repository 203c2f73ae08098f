/*
 * Immutable state holding the brush type bound into the edit layout.
 */
package com.elvalia.imagesketchlib.editview

import com.elvalia.imagesketchlib.sketchview.BrushType

data class SketchEditViewState(val brushType: BrushType)
