package com.elvalia.portraitlib

import android.graphics.Bitmap
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData

/**
 * What the portrait editor passes to its host to open the mask editor: the request and the two
 * bitmaps the mask editor starts from.
 */
data class MaskEditData(
    val maskEditFragmentRequestData: MaskEditFragmentRequestData,
    val sourceBitmap: Bitmap?,
    val segmentedBitmap: Bitmap?
)
