/*
 * States of a sketch download: Idle, Loading, a parsed SVG on Success, or an Error with its cause.
 */
package com.elvalia.imagesketchlib.sketchdownloader

import com.caverock.androidsvg.SVG

sealed class SketchResult {
  class Success(val sketchSVG: SVG) : SketchResult()
  class Error(val throwable: Throwable) : SketchResult()

  object Loading : SketchResult()
  object Idle : SketchResult()
}
