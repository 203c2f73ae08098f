/*
 * Result handed back: mirrored bitmap, possibly null, and chosen mirror id.
 */
package com.elvalia.imagemirrorlib.ui

import android.graphics.Bitmap

data class ImageMirrorResultData(
    val bitmap: Bitmap?,
    val selectedMirrorId: Int
)
