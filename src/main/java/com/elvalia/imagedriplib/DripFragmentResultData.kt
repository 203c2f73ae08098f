/*
 * Drip edit result: an optional bitmap and an optional saved file path.
 */
package com.elvalia.imagedriplib

import android.graphics.Bitmap

data class DripFragmentResultData(val bitmap: Bitmap? = null, val bitmapSavedPath: String? = null)
