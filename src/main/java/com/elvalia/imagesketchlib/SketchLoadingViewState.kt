/*
 * Pairs an optional SketchResult with a SketchMode for the loading view.
 */
package com.elvalia.imagesketchlib

import com.elvalia.imagesketchlib.sketchdownloader.SketchResult

data class SketchLoadingViewState(
    val sketchResult: SketchResult?,
    val sketchMode: SketchMode
)
