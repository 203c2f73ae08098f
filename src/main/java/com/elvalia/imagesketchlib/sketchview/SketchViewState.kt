/*
 * Bundles everything a sketch view renders: the result, the chosen mode, color and progress state,
 * and the flag for changed SVG options.
 */
package com.elvalia.imagesketchlib.sketchview

import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import com.elvalia.imagesketchlib.sketchdownloader.SketchResult

data class SketchViewState(
    val sketchResult: SketchResult,
    val selectedSketchMode: SketchMode,
    val sketchColorItemViewState: SketchColorItemViewState?,
    val sketchProgressViewState: ProgressViewState,
    val isSvgRenderingOptionsChanged: Boolean
)
