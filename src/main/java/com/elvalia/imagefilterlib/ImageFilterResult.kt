package com.elvalia.imagefilterlib

import android.graphics.Bitmap

/**
 * What the filter screen hands back on apply: the filtered picture, the file it was saved to, and
 * the selections that made it (so the screen can be reopened with them).
 */
data class ImageFilterResult(
    val bitmap: Bitmap?,
    val cacheFilePath: String?,
    val presetFilterConfig: PresetFilterConfig
)
