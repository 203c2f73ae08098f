/*
 * Optional bitmap and optional saved path; each defaults to null.
 */
package com.elvalia.imagesketchlib

import android.graphics.Bitmap

data class SketchEditFragmentResultData(
  val bitmap: Bitmap? = null,
  val bitmapSavedPath: String? = null
)
