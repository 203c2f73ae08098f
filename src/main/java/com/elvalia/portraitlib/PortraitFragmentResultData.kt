package com.elvalia.portraitlib

import android.graphics.Bitmap

/**
 * What the portrait screen hands back on save: the framed picture; a saved path when there is one.
 */
data class PortraitFragmentResultData(val bitmap: Bitmap? = null, val bitmapSavedPath: String? = null)
