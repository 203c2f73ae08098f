package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData

/**
 * What the edit screen hands to its host to open the mask editor: the request, the photo and the
 * person mask it starts from.
 */
data class MaskEditRequest(
    val maskEditFragmentRequestData: MaskEditFragmentRequestData,
    val sourceBitmap: Bitmap?,
    val segmentedBitmap: Bitmap?
)
